/*
 * Runs the app under Robolectric from a launcher intent against StandInServer and prints what each
 * screen shows. It waits for the sync to fill the entrada table and lists the stored films. Then
 * it advances the clock by a second and builds, one after another, each activity the app starts,
 * printing the visible texts of each, until no start is left queued.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.UI.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StandInServer;

/**
 * Starts CineTotal as the launcher would, under Robolectric, against the stand-in server: runs
 * SplashActivity, follows each screen the app opens by itself and prints what each one shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.pointConfig();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        print(screen);

        FeedDatabase db = FeedDatabase.getInstance(screen);
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, until
        // entrada has a row. If the table is still empty after that, the run goes on with an empty
        // catalogue.
        for (int i = 0; i < 500 && DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "entrada") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== Catálogo sincronizado en la base de datos:");
        for (Item item : Constants.convertirCursorEnList(db.obtenerAllEntradas())) {
            System.out.println("   " + item.getId() + " " + item.getTitle() + " [" + item.getGeneros() + "]");
        }

        // Advances the main looper's clock by one second so that the splash's next screen gets
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each queued intent is turned into the activity class it names and built with setup().
        // Any activity started during that setup joins the queue and is handled in the next round.
        for (Intent next; (next = shadowOf(screen.getApplication()).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            print(screen);
        }
        server.stop();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " muestra:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and skips any view that is not VISIBLE, along with its
     * children. A TextView, including an EditText, prints its text, or its hint in brackets when
     * the text is empty; other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("   " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
