/*
 * Drives MainActivity after a sync, with the login "ana" stored. It covers the genre bar narrowing
 * the ViewPager slider and a poster opening its film. It also covers the ResideMenu swapping the
 * container between the home and listing fragments, the two-step back button, and fragments built
 * with null arguments. Last come the terms and cancel links, including the Analytics log line
 * written for the terms link.
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.ResideMenu.ResideMenu;
import com.dalrirel.cinetotal.UI.ListadoActivityFragment;
import com.dalrirel.cinetotal.UI.MainActivity;
import com.dalrirel.cinetotal.UI.NewMainActivityFragment;

import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

/** Home slider and genre bar, side menu, terms and cancelling, tracking. */
public class HomeTest extends AppTestBase {

    /**
     * The login is stored only after the sync and before the activity is built, so MainActivity
     * starts with a user set; setup() takes it through create, start and resume.
     */
    private MainActivity home() throws Exception {
        launchAndSync();
        Constants.setSharedPreferences(app, "user_name", "ana");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void genreBarFiltersTheSliderAndAPosterOpensItsFilm() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.pager);
        TwoWayView genres = main.findViewById(R.id.lvItems);
        // Five films fill the slider and the genre bar has 11 entries.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(11, genres.getAdapter().getCount());

        // Tapping entry 7 of the genre bar narrows the slider to one film, Duelo al sol according
        // to the assertion further down.
        genres.performItemClick(null, 7, 7);
        assertEquals(1, pager.getAdapter().getCount());
        // Waits until film 4's poster bytes are stored before the poster is tapped.
        await(() -> Constants.convertirCursorEnList(db().obtenerEntradaPorIdFilm(4)).get(0).getCartel() != null);

        pager.getChildAt(0).findViewById(R.id.imageView).performClick();
        // The detail intent carries the film as a Serializable Item under "item", inside a Bundle
        // extra that is also named "item".
        Item item = (Item) nextStarted().getBundleExtra("item").getSerializable("item");
        assertEquals("Duelo al sol", item.getTitle());
    }

    @Test
    public void sideMenuOpensListingsAndHomeAndBackOpensItThenLeaves() throws Exception {
        MainActivity main = home();
        ResideMenu menu = main.getResideMenu();
        // Tapping the menu icon opens the ResideMenu and shows a toast.
        main.findViewById(R.id.imageMenu).performClick();
        assertTrue(menu.isOpened());
        assertEquals("Menu is opened!", ShadowToast.getTextOfLatestToast());

        // Picking a genre closes the menu, puts the genre in the toolbar title and shows the
        // listing toolbar.
        menuItem(menu, "Comedia").performClick();
        assertFalse(menu.isOpened());
        assertEquals("Comedia", ((TextView) main.findViewById(R.id.textGeneros)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_toolbar_list).getVisibility());
        // The fragment swap only shows after the main looper is idled, so the lookup by the tag
        // "fragment" has to come after it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("fragment") instanceof ListadoActivityFragment);

        // Home swaps the listing back for the slider fragment and hides the listing toolbar again.
        menuItem(menu, "Home").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("fragment") instanceof NewMainActivityFragment);
        assertEquals(View.GONE, main.findViewById(R.id.layout_toolbar_list).getVisibility());

        // The first back press opens the menu; a second press while the menu is open finishes the
        // activity.
        main.onBackPressed();
        assertTrue(menu.isOpened());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeAndListingMadeWithoutArgumentsShowTheWholeCatalogue() throws Exception {
        MainActivity main = home();
        // commitNow applies the swap at once, so no looper idle is needed before reading the
        // views; a null argument must fall back to the full five-film catalogue.
        main.getFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, NewMainActivityFragment.newInstance(null)).commitNow();
        assertEquals(5, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());

        main.getFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, ListadoActivityFragment.newInstance(null)).commitNow();
        assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void termsAndCancelOpenTheirPagesAndAreTracked() throws Exception {
        MainActivity main = home();
        // The terms link starts an ACTION_VIEW intent on the url_terminos string and logs a line
        // containing screen=terms under the Analytics tag.
        main.findViewById(R.id.textTerminos).performClick();
        Intent terms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(main.getString(R.string.url_terminos), terms.getDataString());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("screen=terms")));

        // The cancel link likewise opens url_cancelar.
        main.findViewById(R.id.textCancelar).performClick();
        assertEquals(main.getString(R.string.url_cancelar), nextStarted().getDataString());
    }
}
