/*
 * Base for Robolectric tests. Before each test it makes sure one StandInServer exists for the
 * whole run and calls pointConfig. After each test it closes the database and stops the Volley
 * queue, then clears both singletons so the next test builds new ones. Helpers run the main looper
 * until a condition holds, launch the app and wait for the catalogue to be stored, open the next
 * started screen and find side-menu items by title.
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.ResideMenu.ResideMenuItem;
import com.dalrirel.cinetotal.UI.SplashActivity;
import com.dalrirel.cinetotal.Web.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Starts the stand-in server once, and gives each test a fresh database and request queue. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so it is created by the first test and reused by every later test in the same run.
     */
    protected static StandInServer server;
    protected Application app;

    @Before
    public void setUpServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
        }
        server.pointConfig();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetSingletons() throws Exception {
        // takeStatic reads the private static field and sets it to null in one step, so
        // getInstance builds a fresh object next time.
        FeedDatabase db = (FeedDatabase) takeStatic(FeedDatabase.class, "singleton");
        if (db != null) {
            db.close();
        }
        VolleySingleton volley = (VolleySingleton) takeStatic(VolleySingleton.class, "singleton");
        if (volley != null) {
            Field queue = VolleySingleton.class.getDeclaredField("requestQueue");
            // setAccessible is needed because requestQueue is private; stopping the queue ends
            // Volley's dispatcher threads.
            queue.setAccessible(true);
            ((RequestQueue) queue.get(volley)).stop();
        }
    }

    private static Object takeStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    protected FeedDatabase db() {
        return FeedDatabase.getInstance(app);
    }

    /**
     * Closes the cursor after counting, so callers can pass a query result straight in.
     */
    protected static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** Runs the main looper, where Volley and AsyncTask answers arrive, until cond holds. */
    protected static void await(BooleanSupplier cond) throws InterruptedException {
        // Runs up to 500 rounds of idling the looper and sleeping 10 ms, about five seconds plus
        // the work done, before the final assertion fails the test.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Launches the app as the launcher does and waits until the sample catalogue is stored. */
    protected SplashActivity launchAndSync() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for 7 rows in entrada, the number of items the sample catalogue holds.
        await(() -> count(db().obtenerAllEntradas()) == 7);
        return splash;
    }

    protected Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields the next one, or null
        // when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the next screen the app started, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = nextStarted();
        // Compares class names, so a wrong screen fails with the intent in the message; a null
        // intent throws instead.
        assertTrue(intent + " opens " + expected, expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static ResideMenuItem menuItem(View view, String title) {
        // Searches depth-first, checking each view before its children, and returns the first
        // match or null.
        if (view instanceof ResideMenuItem && ((ResideMenuItem) view).getTitle().equals(title)) {
            return (ResideMenuItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ResideMenuItem item = menuItem(((ViewGroup) view).getChildAt(i), title);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
