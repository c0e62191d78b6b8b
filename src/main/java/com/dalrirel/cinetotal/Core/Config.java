package com.dalrirel.cinetotal.Core;

import android.content.Context;

import com.dalrirel.cinetotal.Modelo.FeedDatabase;

/**
 * Ajustes de la aplicación: ruta de la base de datos y direcciones de los servidores.
 * Cada dirección puede cambiarse con la propiedad de sistema del mismo nombre.
 */
public class Config {

    /**
     * System property keys; set them before calling the getters to use another server.
     */
    public static final String FEED_URL = "cinetotal.feed_url";
    public static final String CHECK_URL = "cinetotal.check_url";

    /**
     * Path of the database file inside the app's private database directory.
     */
    public static String getDbPath(Context context) {
        return context.getDatabasePath(FeedDatabase.DATABASE_NAME).getPath();
    }

    public static String getFeedUrl() {
        return System.getProperty(FEED_URL, "http://admin.feedserver.example/webs/rss/42.rss");
    }

    public static String getCheckUrl() {
        return System.getProperty(CHECK_URL, "https://admin.videoportal.example/api/check");
    }
}
