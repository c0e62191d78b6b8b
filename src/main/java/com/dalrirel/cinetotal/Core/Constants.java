package com.dalrirel.cinetotal.Core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalrirel.cinetotal.Modelo.ScriptDatabase;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Caducidad;
import com.dalrirel.cinetotal.RssParse.Item;

import java.util.ArrayList;

/**
 * Utilidades comunes a las pantallas: preferencias, conversión de cursores y enlaces externos.
 */
public class Constants {

    public static final String PREFERENCIAS = "cinetotal";

    public static void cambioColorStatusBar(Activity activity) {
        // getColor(int) resolves without a theme; setStatusBarColor needs API 21 or later.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.negro));
    }

    /** Valor guardado de la preferencia, o "" si no existe. */
    public static String getSharedPreferences(Context context, String clave) {
        // A missing key returns an empty string, never null.
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).getString(clave, "");
    }

    public static void setSharedPreferences(Context context, String clave, String valor) {
        // apply() writes to disk in the background; the new value is readable at once.
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit().putString(clave, valor).apply();
    }

    /** Convierte las filas de entrada en Items y cierra el cursor. */
    public static ArrayList<Item> convertirCursorEnList(Cursor cursor) {
        // Reads from the cursor's current position onward; a fresh cursor starts before the first
        // row, so every row is read.
        ArrayList<Item> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            items.add(new Item(cursor));
        }
        // Closed after the loop, so the caller must not use the cursor afterwards.
        cursor.close();
        return items;
    }

    /** Primer registro de caducidad del cursor, o null si no hay ninguno; cierra el cursor. */
    public static Caducidad convertirCursorEnCaducidad(Cursor cursor) {
        Caducidad caducidad = null;
        // Only the first row is used; any further rows are ignored.
        if (cursor.moveToFirst()) {
            caducidad = new Caducidad(
                    cursor.getInt(cursor.getColumnIndexOrThrow(ScriptDatabase.ColumnasCaducidad.ID)),
                    cursor.getDouble(cursor.getColumnIndexOrThrow(ScriptDatabase.ColumnasCaducidad.FECHA_COMPRA)));
        }
        cursor.close();
        return caducidad;
    }

    /** Cómo cancelar el servicio. */
    public static void callContact(Context context) {
        abrirUrl(context, context.getString(R.string.url_cancelar));
    }

    /** Condiciones de contratación. */
    public static void callTermsAndConditions(Context context) {
        abrirUrl(context, context.getString(R.string.url_terminos));
    }

    private static void abrirUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no app can open the URL; from a non-activity
        // context the intent needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
