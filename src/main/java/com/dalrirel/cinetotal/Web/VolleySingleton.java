/*
 * Lazily builds one Volley request queue and one image loader, backed by a small bitmap cache, and
 * hands the same pair to every caller.
 */
package com.dalrirel.cinetotal.Web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Cola de peticiones Volley y cargador de imágenes compartidos por toda la aplicación.
 */
public class VolleySingleton {

    private static VolleySingleton singleton;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // Uses the application context, so the queue outlives any Activity passed to getInstance;
        // only the first caller's context matters.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // The default sizeOf counts entries, so the cache keeps at most 20 bitmaps whatever
            // their size and evicts the least recently used.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized keeps two threads from both seeing null and building two queues.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (singleton == null) {
            singleton = new VolleySingleton(context);
        }
        return singleton;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
