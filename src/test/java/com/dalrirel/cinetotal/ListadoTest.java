/*
 * Tests the genre listing that MainActivity shows after a side-menu choice. It covers switching
 * between list and grid with the matching icon colours, opening the tapped film, changing genre
 * from an open listing, and the empty view for a genre with no films.
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.UI.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Genre listings in list and grid. */
public class ListadoTest extends AppTestBase {

    /**
     * The main looper is idled after the menu tap so that the listing fragment is in place before
     * its views are looked up.
     */
    private MainActivity listing(String genre) throws Exception {
        launchAndSync();
        Constants.setSharedPreferences(app, "user_name", "ana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menuItem(main.getResideMenu(), genre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Gives the resource id that the ImageView's current drawable was created from, read through
     * Robolectric's shadow.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listingSwitchesBetweenListAndGridAndOpensTheTappedFilm() throws Exception {
        MainActivity main = listing("Todas");
        AdapterView<?> list = main.findViewById(R.id.list);
        AdapterView<?> grid = main.findViewById(R.id.grid);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, grid.getVisibility());

        // Tapping the grid icon twice still leaves the grid showing, so the icon selects grid mode
        // rather than toggling it.
        main.findViewById(R.id.imageGrid).performClick();
        main.findViewById(R.id.imageGrid).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The active mode's icon is blue and the other one is white.
        assertEquals(R.drawable.ic_bloque_blue, icon(main, R.id.imageGrid));
        assertEquals(R.drawable.ic_lista_white, icon(main, R.id.imageList));

        // Position 3 in the grid is Duelo al sol, the fourth film in catalogue order.
        grid.performItemClick(null, 3, 3);
        Item item = (Item) nextStarted().getBundleExtra("item").getSerializable("item");
        assertEquals("Duelo al sol", item.getTitle());

        main.findViewById(R.id.imageList).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.drawable.ic_lista_blue, icon(main, R.id.imageList));

        // Choosing Acción from the open listing shows its two films; the list is looked up again
        // after the change.
        menuItem(main.getResideMenu(), "Acción").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aGenreWithoutFilmsShowsTheEmptyMessageInListAndGrid() throws Exception {
        // Guerra has no films, and the empty view stays visible in both list and grid mode.
        MainActivity main = listing("Guerra");
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
        main.findViewById(R.id.imageGrid).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }
}
