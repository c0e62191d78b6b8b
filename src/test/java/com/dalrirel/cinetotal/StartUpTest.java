/*
 * Tests the launch path from SplashActivity. It covers the feed sync into the database and the
 * one-second wait before the next screen opens. The next screen depends on whether a login is
 * stored: home for a stored user, otherwise the tour and then the access form with its validation.
 * It also checks that without a network the splash closes with a toast and opens nothing.
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.UI.AccessActivity;
import com.dalrirel.cinetotal.UI.MainActivity;
import com.dalrirel.cinetotal.UI.SplashActivity;
import com.dalrirel.cinetotal.UI.TourActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Start-up sync, first use and access. */
public class StartUpTest extends AppTestBase {

    @Test
    public void startUpSyncsTheFeedAndOpensHomeForAStoredUser() throws Exception {
        Constants.setSharedPreferences(app, "user_name", "ana");
        SplashActivity splash = launchAndSync();

        List<Item> stored = Constants.convertirCursorEnList(db().obtenerAllEntradas());
        Item galaxia = stored.get(1);
        assertEquals("Galaxia perdida", galaxia.getTitle());
        // A film with several genres has them stored joined with '$'.
        assertEquals("Ciencia Ficción$Acción", galaxia.getGeneros());
        // The sixth stored film has status 0; it is kept in the table even though the catalogue
        // queries list only five films.
        assertEquals(0, stored.get(5).getStatusInt());

        // Nothing opens right after the sync; advancing the looper by one second lets the next
        // screen start.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openNext(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstUseLeadsThroughTourAndAccessToHome() throws Exception {
        launchAndSync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no stored login, the splash leads to the tour, and its start button leads to
        // access.
        TourActivity tour = openNext(TourActivity.class);
        tour.findViewById(R.id.buttonEmpezar).performClick();
        AccessActivity access = openNext(AccessActivity.class);

        // An empty login is refused with a toast, and no screen opens.
        access.findViewById(R.id.buttonAcceder).performClick();
        assertEquals("Introduce tu usuario para acceder", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) access.findViewById(R.id.editLogin)).setText(" ana ");
        // The login is trimmed before it is stored, so " ana " is saved as "ana" and home opens.
        access.findViewById(R.id.buttonAcceder).performClick();
        assertEquals("ana", Constants.getSharedPreferences(app, "user_name"));
        openNext(MainActivity.class);
    }

    @Test
    public void withoutNetworkTheSplashWarnsAndClosesWithoutGoingOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Esta aplicacion necesita el uso de internet", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
    }
}
