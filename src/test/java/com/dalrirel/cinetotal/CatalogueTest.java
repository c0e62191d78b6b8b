/*
 * Checks the catalogue database in two ways. A second sincronizarEntradas must update changed
 * films in their own rows, keep poster bytes stored earlier with actualizarCartelEntrada, and add
 * films it has not seen before. The catalogue queries must also return only the films the test
 * expects and drop the rest. Feeds are written as RSS XML strings and parsed with Simple XML's
 * Persister, and each query cursor is reduced to its list of titles for comparison.
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.RssParse.Rss;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;

/** The sync's insert and update rules and the catalogue queries' filters. */
public class CatalogueTest extends AppTestBase {

    /**
     * Builds an RSS feed from entries written as "id|title|genre". The id is also used as the
     * order, and status 1 and duration 60 are fixed. For example, "3|Tres|Comedia" becomes item 3,
     * titled Tres, with the single genre Comedia. Parts are appended without XML escaping, and an
     * entry with fewer than three parts throws on f[2].
     */
    private static List<Item> feed(String... films) throws Exception {
        StringBuilder xml = new StringBuilder("<rss><channel>");
        for (String film : films) {
            String[] f = film.split("\\|");
            xml.append("<item><id>").append(f[0]).append("</id><title>").append(f[1])
                    .append("</title><genres><genre>").append(f[2]).append("</genre></genres><order>")
                    .append(f[0]).append("</order><status>1</status><duration>60</duration></item>");
        }
        // Non-strict reading lets the XML leave out or add elements that Rss does not map.
        return new Persister().read(Rss.class, xml.append("</channel></rss>").toString(), false)
                .getChannel().getItems();
    }

    /**
     * Reads the whole cursor through convertirCursorEnList and keeps only the titles, in cursor
     * order, so the assertions also check the order.
     */
    private static List<String> titles(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        for (Item item : Constants.convertirCursorEnList(cursor)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void resyncUpdatesChangedFilmsInPlaceAndInsertsNewOnes() throws Exception {
        // Posters are stored between the two syncs, so when they survive the second sync it shows
        // the rows were updated in place and not replaced.
        db().sincronizarEntradas(feed("1|Uno|Drama", "2|Dos|Drama"));
        db().actualizarCartelEntrada(1, new byte[]{1});
        db().actualizarCartelEntrada(2, new byte[]{2});

        db().sincronizarEntradas(feed("1|Uno nuevo|Drama", "2|Dos|Drama", "3|Tres|Comedia"));

        List<Item> stored = Constants.convertirCursorEnList(db().obtenerAllEntradas());
        assertEquals(3, stored.size());
        assertEquals("Uno nuevo", stored.get(0).getTitle());
        // Film 1's title changed, but it still has the poster {1} stored before the resync.
        assertArrayEquals(new byte[]{1}, stored.get(0).getCartel());
        assertArrayEquals(new byte[]{2}, stored.get(1).getCartel());
        assertEquals("Tres", stored.get(2).getTitle());
        // A single genre is stored as given; several genres are joined with '$', as StartUpTest
        // shows.
        assertEquals("Comedia", stored.get(2).getGeneros());
    }

    @Test
    public void queriesLeaveOutAdultAndInactiveFilms() throws Exception {
        launchAndSync();
        assertEquals(List.of("El último tren", "Galaxia perdida", "Risas en Madrid", "Duelo al sol",
                "Noche de miedo"), titles(db().obtenerEntradas()));
        // Here the 12 variant returns the same five films as the full query.
        assertEquals(titles(db().obtenerEntradas()), titles(db().obtener12Entradas()));
        assertEquals(List.of("Risas en Madrid"), titles(db().obtenerEntradasFiltradasPorGenero("Romance")));
        assertEquals(List.of(), titles(db().obtenerEntradasFiltradasPorGeneroMax12("Guerra")));
        // Galaxia perdida, film 2, also has the Acción genre, yet passing 2 returns only Duelo al
        // sol.
        assertEquals(List.of("Duelo al sol"), titles(db().obtenerEntradaPorGenero("Acción", 2)));
        // A lookup of film 7 by its id returns no rows.
        assertEquals(0, count(db().obtenerEntradaPorIdFilm(7)));
    }
}
