/*
 * Runs on a background thread to fetch a poster from a URL and decode it. Only when decoding
 * succeeds does it store the bytes in the entrada row of the given id. The bitmap is then set on
 * the ImageView on the main thread. Callers pass exactly two strings to execute: the URL and the
 * id.
 */
package com.dalrirel.cinetotal.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.dalrirel.cinetotal.Modelo.FeedDatabase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Descarga el cartel de una película (url, idFilm), lo muestra en el ImageView y lo guarda
 * en la base de datos para no volver a descargarlo.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = DownloadImageTask.class.getSimpleName();
    private final ImageView imageView;
    private final Context context;

    public DownloadImageTask(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Reads in chunks of up to 8192 bytes until read returns -1 at the end of the stream;
        // try-with-resources closes the stream on every path.
        try (InputStream in = new URL(params[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] cartel = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(cartel, 0, cartel.length);
            // Undecodable bytes, such as an error page, are neither shown nor stored, so the
            // poster is fetched again the next time it is needed.
            if (bitmap != null) {
                FeedDatabase.getInstance(context).actualizarCartelEntrada(Integer.parseInt(params[1]), cartel);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Error al descargar " + params[0] + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
