/*
 * Holds one film and is filled in one of two ways. Simple XML calls the no-argument constructor
 * and sets the annotated fields from an item element, ignoring unknown elements. The Cursor
 * constructor instead reads one row of entrada. The feed path fills listGenre but leaves generos
 * and cartel null; the row path fills generos and cartel but leaves listGenre empty. A null cartel
 * is what makes the adapters download the poster.
 */
package com.dalrirel.cinetotal.RssParse;

import android.database.Cursor;

import com.dalrirel.cinetotal.Modelo.ScriptDatabase.ColumnEntradas;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Película del catálogo: se lee del feed RSS o de una fila de la tabla entrada.
 * En la base de datos los géneros se guardan unidos por '$'.
 */
@Root(name = "item", strict = false)
public class Item implements Serializable {

    /**
     * The only required element: an item without id makes reading the feed fail.
     */
    @Element(name = "id")
    private int id;
    @Element(name = "title", required = false)
    private String title;
    @Element(name = "snapshot", required = false)
    private String snapshot;
    @Element(name = "url_video", required = false)
    private String url_video;
    @Element(name = "year", required = false)
    private String year;
    @Element(name = "director", required = false)
    private String director;
    @Element(name = "script", required = false)
    private String script;
    @Element(name = "music", required = false)
    private String music;
    @Element(name = "photography", required = false)
    private String photography;
    @Element(name = "cast", required = false)
    private String cast;
    @Element(name = "producer", required = false)
    private String producer;
    @Element(name = "synopsis", required = false)
    private String synopsis;
    @Element(name = "film_language", required = false)
    private String film_language;
    @ElementList(name = "genres", entry = "genre", required = false)
    private List<String> listGenre = new ArrayList<>();
    /**
     * Missing int elements such as order, status and credits stay 0.
     */
    @Element(name = "order", required = false)
    private int orden;
    @Element(name = "status", required = false)
    private int status;
    @Element(name = "credits", required = false)
    private int credits;
    @Element(name = "duration", required = false)
    private String duration;
    @Element(name = "country", required = false)
    private String country;

    /**
     * Genres as one '$'-joined string, set only from a database row.
     */
    private String generos;
    /**
     * Poster image bytes from the database; null for feed items and for rows with no stored
     * poster.
     */
    private byte[] cartel;

    public Item() {
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first, as convertirCursorEnList does with moveToNext. A missing column throws
     * IllegalArgumentException.
     */
    public Item(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow(ColumnEntradas.ID_FILM));
        title = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.TITULO));
        snapshot = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.SNAPSHOT));
        url_video = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.URL_VIDEO));
        year = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.YEAR));
        director = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.DIRECTOR));
        script = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.SCRIPT));
        music = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.MUSIC));
        photography = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.PHOTOGRAPHY));
        cast = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.CAST));
        producer = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.PRODUCER));
        synopsis = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.SYNOPSIS));
        film_language = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.FILM_LANGUAGE));
        generos = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.GENEROS));
        orden = c.getInt(c.getColumnIndexOrThrow(ColumnEntradas.ORDEN));
        status = c.getInt(c.getColumnIndexOrThrow(ColumnEntradas.STATUS));
        credits = c.getInt(c.getColumnIndexOrThrow(ColumnEntradas.CREDITS));
        duration = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.DURATION));
        country = c.getString(c.getColumnIndexOrThrow(ColumnEntradas.COUNTRY));
        // getBlob returns null for a null column, which leaves cartel null and leads to a
        // download.
        cartel = c.getBlob(c.getColumnIndexOrThrow(ColumnEntradas.CARTEL));
    }

    /** Une la lista de géneros del feed con '$', como se guarda en la base de datos. */
    public String getGenreString(List<String> genres) {
        return String.join("$", genres);
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getSnapshot() { return snapshot; }
    public String getUrl_video() { return url_video; }
    public String getYear() { return year; }
    public String getDirector() { return director; }
    public String getScript() { return script; }
    public String getMusic() { return music; }
    public String getPhotography() { return photography; }
    public String getCast() { return cast; }
    public String getProducer() { return producer; }
    public String getSynopsis() { return synopsis; }
    public String getFilm_language() { return film_language; }
    public List<String> getListGenre() { return listGenre; }
    public String getGeneros() { return generos; }
    public int getOrden() { return orden; }
    /**
     * True only for status 1; 0, 2 or any other value gives false.
     */
    public boolean getStatus() { return status == 1; }
    public int getStatusInt() { return status; }
    public int getCredits() { return credits; }
    public String getDuration() { return duration; }
    public String getCountry() { return country; }
    public byte[] getCartel() { return cartel; }
}
