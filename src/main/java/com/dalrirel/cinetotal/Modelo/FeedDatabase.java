/*
 * Keeps a local SQLite copy of a film catalogue and a table of purchase-expiry records, reached
 * through one shared helper returned by getInstance. Construction probes the database file at
 * Config.getDbPath; when that open fails, control passes through createDataBase to
 * getReadableDatabase, so onCreate runs the two CREATE statements from ScriptDatabase. Read
 * methods return raw Cursors over the entrada or caducidad table, built from ScriptDatabase column
 * names, and write methods use ContentValues inserts and updates. sincronizarEntradas ties reads
 * and writes together: it reads every stored row, rewrites rows whose feed Item changed and
 * inserts feed items that have no stored row yet.
 */
package com.dalrirel.cinetotal.Modelo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrirel.cinetotal.Core.Config;
import com.dalrirel.cinetotal.RssParse.Item;

import java.util.HashMap;
import java.util.List;

/**
 * The constructor is private, so the class is only reachable through getInstance. The query and
 * write methods use the inherited getWritableDatabase, while openDataBase and the existence checks
 * open the file at Config.getDbPath directly.
 */
public final class FeedDatabase extends SQLiteOpenHelper {
    private static final String TAG = FeedDatabase.class.getSimpleName();

    private static FeedDatabase singleton;
    public static final String DATABASE_NAME = "Feed.sqlite";
    /**
     * Static so that checkDataBase and openDataBase can resolve the database path. It is
     * reassigned by the constructor and again by every getInstance call.
     */
    public static Context mContext;
    /**
     * Shared static handle used by the constructor's existence probe. checkDataBase declares a
     * local variable of the same name that hides this field.
     */
    public static SQLiteDatabase checkDB = null;
    public static final int DATABASE_VERSION = 1;

    /**
     * Positional indices into rows read with select * from entrada, following the column order of
     * ScriptDatabase.CREAR_ENTRADA: _id is 0, and cartel, the last of 21 columns, is 20. If the
     * schema is reordered without changing these, sincronizarEntradas reads the wrong fields.
     */
    private static final int COLUMN_ID=0;
    private static final int COLUMN_ID_FILM=1;
    private static final int COLUMN_TITULO=2;
    private static final int COLUMN_SNAPSHOT=3;
    private static final int COLUMN_URL_VIDEO=4;
    private static final int COLUMN_YEAR=5;
    private static final int COLUMN_DIRECTOR=6;
    private static final int COLUMN_SCRIPT=7;
    private static final int COLUMN_MUSIC=8;
    private static final int COLUMN_PHOTOGRAPHY=9;
    private static final int COLUMN_CAST=10;
    private static final int COLUMN_PRODUCTOR=11;
    private static final int COLUMN_SYNOPSIS=12;
    private static final int COLUMN_FILM_LANGUAGE=13;
    private static final int COLUMN_GENRE=14;
    private static final int COLUMN_ORDER=15;
    private static final int COLUMN_STATUS=16;
    private static final int COLUMN_CREDITS=17;
    private static final int COLUMN_DURATION=18;
    private static final int COLUMN_COUNTRY=19;
    private static final int COLUMN_CARTEL=20;

    /**
     * Opens the file read-write only to learn whether it exists. On success it logs the version
     * and closes the handle; otherwise createDataBase builds the database.
     */
    private FeedDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // Cleared first so the null test after the try reflects only this open attempt.
        checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(
                    Config.getDbPath(context), null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            //database doesn't exist yet.
            Log.i(TAG, "Error al abrir base de datos en checkBD => NO existe, se creará.");
            if (checkDB != null) {
                checkDB.close();
            }
        }
        // mira si existe un archivo de la base de datos
        if (checkDB != null) {
            try {
                // getVersion reads the file's schema version. A disk I/O error here is printed and
                // the handle is still closed afterwards.
                Log.i(TAG, "Versión BD: " + checkDB.getVersion());
            } catch (SQLiteDiskIOException e) {
                e.printStackTrace();
            }
            checkDB.close();
        } else {
            // crea la BD vacia, el SQLHelper se encarga de crear la BD
            createDataBase();
        }

    }


    /**
     * Synchronized so concurrent callers cannot build two helpers. The helper and mContext keep
     * the application context, and openDataBase and checkDataBase resolve the path from that.
     */
    public static synchronized FeedDatabase getInstance(Context context) {

        if (singleton == null) {
            singleton = new FeedDatabase(context.getApplicationContext());
        }

        mContext = context.getApplicationContext();
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper creates a fresh database, and creates both tables in one pass.
        db.execSQL(ScriptDatabase.CREAR_ENTRADA);
        db.execSQL(ScriptDatabase.CREAR_CADUCIDAD);
    }

    /**
     * Opens a separate read-write handle at Config.getDbPath, apart from the helper's own
     * connection, so the caller owns it and must close it. It throws when the file cannot be
     * opened.
     */
    public SQLiteDatabase openDataBase() throws SQLException {

        String path = Config.getDbPath(mContext);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READWRITE);
        return db;
    }

    /**
     * Calls getReadableDatabase only when checkDataBase finds no file; that call makes the helper
     * create the database and invoke onCreate.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            Log.i(TAG, "BD creada");

        } else {
            this.getReadableDatabase();
        }
    }

    /**
     * Returns true when a read-only open at Config.getDbPath succeeds. Any SQLiteException is
     * treated as the file not existing.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {

            String path = Config.getDbPath(mContext);
            checkDB = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            Log.i("A2U",
                    "Error al abrir base de datos en checkBD => NO existe, se creará.");
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Does nothing unless the version goes up. An upgrade drops both tables, losing stored
        // rows including poster blobs and expiry records, and then rebuilds them with onCreate.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + ScriptDatabase.ENTRADA_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + ScriptDatabase.CADUCIDAD_TABLE_NAME);

            onCreate(db);

        }

    }


    public Cursor obtenerEntradas() {

        SQLiteDatabase db = getWritableDatabase();

        // Main listing: skips rows whose generos contains "Porno", keeps rows with status 1 and
        // orden above 0, and sorts by orden ascending, so a row with orden 0 is hidden.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1"+ " and " + ScriptDatabase.ColumnEntradas.ORDEN + " > 0"+
                " order by "+ ScriptDatabase.ColumnEntradas.ORDEN;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Unfiltered read of every entrada row, used by sincronizarEntradas to compare the table with
     * the feed.
     */
    public Cursor obtenerAllEntradas() {

        SQLiteDatabase db = getWritableDatabase();

        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor obtenerEntradasTrailer(){
        SQLiteDatabase db = getWritableDatabase();

        // Uses the same genre exclusion and status filter and selects rows whose generos contains
        // "Trailer". It has no orden condition and no ordering, so rows come back in whatever
        // order SQLite returns them.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.GENEROS + " like '%Trailer%' and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor obtenerEntradasResumen(){
        SQLiteDatabase db = getWritableDatabase();

        // Same as the trailer query, but matches the text "Resumen semanal" in generos.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.GENEROS + " like '%Resumen semanal%' and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor obtenerEntradasFiltradasPorGenero(String genero){

        SQLiteDatabase db = getWritableDatabase();

        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.GENEROS + " like ? and "+ ScriptDatabase.ColumnEntradas.TITULO + " is not null" + " and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1"+ " and " + ScriptDatabase.ColumnEntradas.ORDEN + " > 0"+
                " order by "+ ScriptDatabase.ColumnEntradas.ORDEN;
        // The genre is bound as a parameter wrapped in % signs, so it matches as a substring:
        // "Drama" also matches "Melodrama", and an empty string matches every non-null generos.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + genero + "%"});
        return cursor;

    }

    public Cursor obtenerEntradasFiltradasPorGeneroMax12(String genero){

        SQLiteDatabase db = getWritableDatabase();

        // Same filter as obtenerEntradasFiltradasPorGenero, limited to the first 12 rows by orden.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.GENEROS + " like ? and "+ ScriptDatabase.ColumnEntradas.TITULO + " is not null" + " and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1"+ " and " + ScriptDatabase.ColumnEntradas.ORDEN + " > 0"+
                " order by "+ ScriptDatabase.ColumnEntradas.ORDEN + " limit 12 ";
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + genero + "%"});
        return cursor;

    }

    public Cursor obtenerEntradaPorGenero(String genero, int id_film){

        SQLiteDatabase db = getWritableDatabase();

        // Returns at most two other films of the same genre and leaves out the film passed in.
        // id_film is joined into the text as a number, while the genre stays a bound parameter.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.GENEROS + " like ? and "+ ScriptDatabase.ColumnEntradas.ID_FILM + " <> " + id_film + " and " + ScriptDatabase.ColumnEntradas.TITULO + " is not null" + " and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1"+ " and " + ScriptDatabase.ColumnEntradas.ORDEN + " > 0"+
                " order by "+ ScriptDatabase.ColumnEntradas.ORDEN + " limit 2 ";
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + genero + "%"});
        return cursor;

    }

    public Cursor obtenerEntradaPorIdFilm(int id_film){
        SQLiteDatabase db = getWritableDatabase();
        // Matches on id_film rather than _id, so several rows sharing a film id would all be
        // returned. A film that fails the genre, title or status filter gives an empty cursor.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.ID_FILM + " = "+ id_film +" and " + ScriptDatabase.ColumnEntradas.TITULO + " is not null" + " and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1";

        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor obtener12Entradas() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the first 12 visible entries by orden across all genres.
        String sql = "select * " +
                "from " + ScriptDatabase.ENTRADA_TABLE_NAME +
                " where " + ScriptDatabase.ColumnEntradas.GENEROS + " not like '%Porno%' and " + ScriptDatabase.ColumnEntradas.TITULO + " is not null" + " and " + ScriptDatabase.ColumnEntradas.STATUS + " = 1"+ " and " + ScriptDatabase.ColumnEntradas.ORDEN + " > 0"+
                " order by "+ ScriptDatabase.ColumnEntradas.ORDEN + " limit 12 ";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor obtenerCaducidadEntrada(int id_film){
        SQLiteDatabase db = getWritableDatabase();
        // Returns every expiry row for the film, with no filter on activo.
        String sql = "select * " +
                "from " + ScriptDatabase.CADUCIDAD_TABLE_NAME +
                " where " + ScriptDatabase.ColumnasCaducidad.ID_FILM + " = " + id_film ;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;

    }

    /**
     * Adds a new row whose _id comes from autoincrement. A null cartel leaves the poster column
     * empty.
     */
    public void insertarEntrada(int id_film, String titulo, String snapshot, String url_video, String year, String director, String script,String music,String photography, String cast,String producer,String synopsis,String film_language,String generos,int order, int status,int credits, String duration,String country, byte[] cartel ) {

        ContentValues values = new ContentValues();
        values.put(ScriptDatabase.ColumnEntradas.ID_FILM, id_film);
        values.put(ScriptDatabase.ColumnEntradas.TITULO, titulo);
        values.put(ScriptDatabase.ColumnEntradas.SNAPSHOT, snapshot);
        values.put(ScriptDatabase.ColumnEntradas.URL_VIDEO, url_video);
        values.put(ScriptDatabase.ColumnEntradas.YEAR, year);
        values.put(ScriptDatabase.ColumnEntradas.DIRECTOR, director);
        values.put(ScriptDatabase.ColumnEntradas.SCRIPT, script);
        values.put(ScriptDatabase.ColumnEntradas.MUSIC, music);
        values.put(ScriptDatabase.ColumnEntradas.PHOTOGRAPHY, photography);
        values.put(ScriptDatabase.ColumnEntradas.CAST, cast);
        values.put(ScriptDatabase.ColumnEntradas.PRODUCER, producer);
        values.put(ScriptDatabase.ColumnEntradas.SYNOPSIS, synopsis);
        values.put(ScriptDatabase.ColumnEntradas.FILM_LANGUAGE, film_language);
        values.put(ScriptDatabase.ColumnEntradas.GENEROS, generos);
        values.put(ScriptDatabase.ColumnEntradas.ORDEN, order);
        values.put(ScriptDatabase.ColumnEntradas.STATUS, status);
        values.put(ScriptDatabase.ColumnEntradas.CREDITS, credits);
        values.put(ScriptDatabase.ColumnEntradas.DURATION, duration);
        values.put(ScriptDatabase.ColumnEntradas.COUNTRY, country);
        values.put(ScriptDatabase.ColumnEntradas.CARTEL, cartel);

        // The row id returned by insert is not passed back to the caller.
        getWritableDatabase().insert(ScriptDatabase.ENTRADA_TABLE_NAME, null, values);
    }

    /**
     * Adds an expiry record, storing fecha_compra as a DOUBLE and activo as an integer flag.
     */
    public void insertarCaducidad(int id_film, double fecha_compra, int activo){
        ContentValues values = new ContentValues();
        values.put(ScriptDatabase.ColumnasCaducidad.ID_FILM, id_film);
        values.put(ScriptDatabase.ColumnasCaducidad.FECHA_COMPRA, fecha_compra);
        values.put(ScriptDatabase.ColumnasCaducidad.ACTIVO, activo);

        getWritableDatabase().insert(ScriptDatabase.CADUCIDAD_TABLE_NAME, null, values);
    }

    /**
     * Overwrites every column of the row whose primary key _id equals id, so any argument passed
     * as null clears that column, the poster included.
     */
    public void actualizarEntrada(int id, int id_film, String titulo, String snapshot, String url_video, String year, String director, String script,String music,String photography, String cast,String producer,String synopsis,String film_language,String generos,int order, int status,int credits, String duration,String country, byte[] cartel){
        // Valores a actualizar
        ContentValues values = new ContentValues();

        values.put(ScriptDatabase.ColumnEntradas.ID_FILM, id_film);
        values.put(ScriptDatabase.ColumnEntradas.TITULO, titulo);
        values.put(ScriptDatabase.ColumnEntradas.SNAPSHOT, snapshot);
        values.put(ScriptDatabase.ColumnEntradas.URL_VIDEO, url_video);
        values.put(ScriptDatabase.ColumnEntradas.YEAR, year);
        values.put(ScriptDatabase.ColumnEntradas.DIRECTOR, director);
        values.put(ScriptDatabase.ColumnEntradas.SCRIPT, script);
        values.put(ScriptDatabase.ColumnEntradas.MUSIC, music);
        values.put(ScriptDatabase.ColumnEntradas.PHOTOGRAPHY, photography);
        values.put(ScriptDatabase.ColumnEntradas.CAST, cast);
        values.put(ScriptDatabase.ColumnEntradas.PRODUCER, producer);
        values.put(ScriptDatabase.ColumnEntradas.SYNOPSIS, synopsis);
        values.put(ScriptDatabase.ColumnEntradas.FILM_LANGUAGE, film_language);
        values.put(ScriptDatabase.ColumnEntradas.GENEROS, generos);
        values.put(ScriptDatabase.ColumnEntradas.ORDEN,order);
        values.put(ScriptDatabase.ColumnEntradas.STATUS,status);
        values.put(ScriptDatabase.ColumnEntradas.CREDITS,credits);
        values.put(ScriptDatabase.ColumnEntradas.DURATION, duration);
        values.put(ScriptDatabase.ColumnEntradas.COUNTRY, country);
        values.put(ScriptDatabase.ColumnEntradas.CARTEL, cartel);

        String selection = ScriptDatabase.ColumnEntradas.ID + "=?";
        String[] selectionArgs = { String.valueOf(id) };
        getWritableDatabase().update(ScriptDatabase.ENTRADA_TABLE_NAME, values, selection, selectionArgs);
    }

    /**
     * Keyed by id_film instead of _id, so every row for that film receives the same poster bytes.
     */
    public void actualizarCartelEntrada(int idFilm,byte[] cartel){
        ContentValues values = new ContentValues();

        values.put(ScriptDatabase.ColumnEntradas.CARTEL, cartel);

        String selection = ScriptDatabase.ColumnEntradas.ID_FILM + "=?";
        String[] selectionArgs = { String.valueOf(idFilm) };
        getWritableDatabase().update(ScriptDatabase.ENTRADA_TABLE_NAME, values, selection, selectionArgs);
    }

    /**
     * Rewrites the expiry row selected by its own _id, not by id_film.
     */
    public void actualizarCaducidad(int id, int id_film, double fecha_compra, int activo){

        ContentValues values = new ContentValues();
        values.put(ScriptDatabase.ColumnasCaducidad.ID_FILM, id_film);
        values.put(ScriptDatabase.ColumnasCaducidad.FECHA_COMPRA, fecha_compra);
        values.put(ScriptDatabase.ColumnasCaducidad.ACTIVO, activo);

        String selection = ScriptDatabase.ColumnasCaducidad.ID + "=?";
        String[] selectionArgs = { String.valueOf(id) };
        getWritableDatabase().update(ScriptDatabase.CADUCIDAD_TABLE_NAME, values, selection, selectionArgs);

    }

    /**
     * Mapea la lista en el feed remoto en una HashMap de items, para la re-sincronización
     * con la base de datos local
     * @param entries = la lista de Item que se obtuvo del XML feed
     */
    public void sincronizarEntradas(List<Item> entries) {
        // Crear una HashMap de entradas de la lista XML feed
        HashMap<String, Item> entryMap = new HashMap<>();
        // Keys are the item id as text. If the feed holds two items with the same id, the later
        // one replaces the earlier in the map, so only one of them is used.
        for (Item e : entries) {
            entryMap.put(String.valueOf(e.getId()), e);
        }

        // Obtener la lista de elementos actualmente almacenada en la Base de Datos
        Log.i(TAG, "Consultar items actualmente almacenados");
        // Reads the whole table, including rows the display queries hide, so hidden entries are
        // also matched and kept current.
        Cursor c = obtenerAllEntradas();

        assert c != null;
        Log.i(TAG, "Se encontraron " + c.getCount() + " entradas, computando...");

        // Iterar sobre los resultados, todo mediante un while
        while(c.moveToNext()) {
            // Values are read by position through the COLUMN_ constants, which is why those
            // constants must follow the table's column order.
            int id = c.getInt(COLUMN_ID);
            int id_film = c.getInt(COLUMN_ID_FILM);
            String titulo = c.getString(COLUMN_TITULO);
            String url = c.getString(COLUMN_URL_VIDEO);
            int status = c.getInt(COLUMN_STATUS);
            int credits = c.getInt(COLUMN_CREDITS);
            int orden = c.getInt(COLUMN_ORDER);
            String duracion = c.getString(COLUMN_DURATION);

            // Comprobar si el elemento actual existe en la lista de Entradas
            Item match = entryMap.get(String.valueOf(id_film));

            // A stored row matches when its id_film equals a feed item's id. The key is removed
            // after the first match, so a second stored row with the same id_film finds nothing
            // and stays unchanged.
            if (match != null) {
                // El elemento existe, elimina de la lista entryMap para
                //prevenir ser insertado luego

                entryMap.remove(String.valueOf(id_film));

                // Comprobar si la entrada necesita ser actualizada
                boolean actualizar = false;

                // Only title, video URL, status, credits, orden and duration decide whether to
                // rewrite the row; a change in synopsis or cast alone does not. A null title, URL
                // or duration from the feed never counts as a change. For example, stored title
                // "A" and feed title "B" trigger actualizarEntrada, while a null feed title does
                // not.
                if (match.getId() != id_film)
                    actualizar = true;
                else if (match.getTitle() != null && !match.getTitle().equals(titulo))
                    actualizar = true;
                else if (match.getUrl_video() != null && !match.getUrl_video().equals(url))
                    actualizar = true;
                else if (match.getStatusInt() != status)
                    actualizar = true;
                else if (match.getCredits() != credits)
                    actualizar = true;
                else if (match.getOrden() != orden)
                    actualizar = true;
                else if (match.getDuration() != null && !match.getDuration().equals(duracion))
                    actualizar = true;

                // Comprobar si necesita ser actualizado
                if (actualizar){

                    // The stored poster is passed back so a refresh keeps it.
                    actualizarEntrada(id,match.getId(),match.getTitle(),match.getSnapshot(),match.getUrl_video(),match.getYear(),match.getDirector(),match.getScript(),match.getMusic(),match.getPhotography(),match.getCast(),match.getProducer(),match.getSynopsis(),match.getFilm_language(),match.getGenreString(match.getListGenre()),match.getOrden(),match.getStatus()?1 : 0,match.getCredits(),match.getDuration(),match.getCountry(),c.getBlob(COLUMN_CARTEL));

                }


            }

        }
        // The read is finished here, and what remains in entryMap are feed items with no stored
        // row.
        c.close();

        // Agregar las nuevas entradas o las que quedaron por agregar
        for (Item e : entryMap.values()) {
            Log.i(TAG,"Insertado: " + "titulo="+e.getTitle());
            // Rows inserted here start with no poster.
            insertarEntrada(e.getId(),e.getTitle(),e.getSnapshot(),e.getUrl_video(),e.getYear(),e.getDirector(),e.getScript(),e.getMusic(),e.getPhotography(),e.getCast(),e.getProducer(),e.getSynopsis(),e.getFilm_language(),e.getGenreString(e.getListGenre()),e.getOrden(),e.getStatus()?1 : 0,e.getCredits(),e.getDuration(),e.getCountry(),null);
        }

        // Stored rows whose id_film is missing from the feed are left in place, because nothing in
        // this method deletes rows.
        Log.i(TAG, "Se actualizaron los registros");

    }

}
