/*
 * Holds the SQL text and column names for the two tables FeedDatabase uses: entrada for film
 * entries and caducidad for purchase-expiry records. Each CREATE statement is assembled from the
 * nested column-name classes and the type strings, and FeedDatabase runs both statements in
 * onCreate and reuses the same names in its queries and ContentValues.
 */
package com.dalrirel.cinetotal.Modelo;

public class ScriptDatabase {

    private static final String TAG = ScriptDatabase.class.getSimpleName();

    public static final String ENTRADA_TABLE_NAME = "entrada";
    public static final String CADUCIDAD_TABLE_NAME = "caducidad";


    /**
     * SQLite type names spliced into the CREATE statements. SQLite gives a column declared DOUBLE
     * real affinity.
     */
    public static final String INT_TYPE = "INTEGER";
    public static final String STRING_TYPE = "TEXT";
    public static final String BLOB_TYPE = "BLOB";
    public static final String DOUBLE_TYPE = "DOUBLE";

    /**
     * The column order here fixes the positions FeedDatabase reads through its COLUMN_ indices,
     * from _id at 0 to cartel at 20, so adding or moving a column shifts every later index. _id is
     * an autoincrement primary key, and id_film has no uniqueness constraint.
     */
    public static final String CREAR_ENTRADA = "CREATE TABLE "+ ScriptDatabase.ENTRADA_TABLE_NAME +"(" +
            ColumnEntradas.ID + " " + INT_TYPE + " primary key autoincrement," +
            ColumnEntradas.ID_FILM + " " + INT_TYPE + "," +
            ColumnEntradas.TITULO + " " + STRING_TYPE + "," +
            ColumnEntradas.SNAPSHOT + " " + STRING_TYPE + "," +
            ColumnEntradas.URL_VIDEO + " " + STRING_TYPE + "," +
            ColumnEntradas.YEAR + " " + STRING_TYPE + "," +
            ColumnEntradas.DIRECTOR + " " + STRING_TYPE + "," +
            ColumnEntradas.SCRIPT + " " + STRING_TYPE + "," +
            ColumnEntradas.MUSIC+" "+ STRING_TYPE + "," +
            ColumnEntradas.PHOTOGRAPHY+" "+ STRING_TYPE + "," +
            ColumnEntradas.CAST+ " "+ STRING_TYPE + "," +
            ColumnEntradas.PRODUCER+" "+ STRING_TYPE + "," +
            ColumnEntradas.SYNOPSIS+" "+ STRING_TYPE + "," +
            ColumnEntradas.FILM_LANGUAGE+" "+ STRING_TYPE + "," +
            ColumnEntradas.GENEROS + " " + STRING_TYPE + "," +
            ColumnEntradas.ORDEN + " " + INT_TYPE + "," +
            ColumnEntradas.STATUS + " " + INT_TYPE + "," +
            ColumnEntradas.CREDITS + " " + INT_TYPE + "," +
            ColumnEntradas.DURATION + " " + STRING_TYPE + "," +
            ColumnEntradas.COUNTRY + " " + STRING_TYPE + "," +
            ColumnEntradas.CARTEL+ " " + BLOB_TYPE +
            ")";


    /**
     * id_film links an expiry row to a film in entrada but carries no foreign-key constraint.
     */
    public static final String CREAR_CADUCIDAD = "CREATE TABLE "+ ScriptDatabase.CADUCIDAD_TABLE_NAME +"(" +
            ColumnasCaducidad.ID + " " + INT_TYPE + " primary key autoincrement," +
            ColumnasCaducidad.ID_FILM + " " + INT_TYPE + "," +
            ColumnasCaducidad.FECHA_COMPRA + " " + DOUBLE_TYPE + "," +
            ColumnasCaducidad.ACTIVO + " " + INT_TYPE +
            ")";

    /**
     * These names are shared by the schema, the raw SQL strings and the ContentValues keys, so
     * renaming one here changes all three together. An existing database keeps the old names until
     * its tables are recreated.
     */
    public static class ColumnEntradas {
        public static final String ID = "_id";
        public static final String ID_FILM = "id_film";
        public static final String TITULO = "titulo";
        public static final String SNAPSHOT = "snapshot";
        public static final String URL_VIDEO = "url_video";
        public static final String YEAR = "year";
        public static final String DIRECTOR = "director";
        public static final String SCRIPT = "script";
        public static final String MUSIC = "music";
        public static final String PHOTOGRAPHY = "photography";
        public static final String CAST = "cast";
        public static final String PRODUCER = "producer";
        public static final String SYNOPSIS = "synopsis";
        public static final String FILM_LANGUAGE = "film_language";
        public static final String GENEROS = "generos";
        public static final String ORDEN = "orden";
        public static final String STATUS = "status";
        public static final String CREDITS = "credits";
        public static final String DURATION = "duration";
        public static final String COUNTRY = "country";
        public static final String CARTEL = "cartel";
    }

    public static class ColumnasCaducidad{
        public static final String ID = "_id";
        public static final String ID_FILM = "id_film";
        public static final String FECHA_COMPRA = "fecha_compra";
        public static final String ACTIVO = "activo";
    }
}
