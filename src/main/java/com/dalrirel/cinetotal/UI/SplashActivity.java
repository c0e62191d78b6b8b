package com.dalrirel.cinetotal.UI;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrirel.cinetotal.Core.Config;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Rss;
import com.dalrirel.cinetotal.Web.VolleySingleton;
import com.dalrirel.cinetotal.Web.XmlRequest;

/**
 * Clase SplashActivity.java, clase inicial de la aplicación
 * En esta clase se encuentra el método onCreate donde se establece el contexto y se establecen todos los elementos de la activity
 *
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * This delay is in milliseconds, for postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;

    private final String TAG = "MegaCine";
    private FeedDatabase feedDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);
        Constants.cambioColorStatusBar(SplashActivity.this);

        feedDB = FeedDatabase.getInstance(this);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //Comprobar si en este momento estamos conectados a Internet
        if (networkInfo != null && networkInfo.isConnected()){
            //Una vez tenemos comprobado que hay conexion a Internet, realizamos la petición al feed rss para cargar la información en el SQLite
            VolleySingleton.getInstance(this).addToRequestQueue(
                    new XmlRequest<>(Config.getFeedUrl(),
                            Rss.class,
                            null,
                            new Response.Listener<Rss>() {
                        @Override
                        public void onResponse(Rss response) {

                            //Realizar el sincronizado con el SQLite
                            feedDB.sincronizarEntradas(response.getChannel().getItems());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged, and the app goes on with what is already
                            // stored.
                            Log.d(TAG, "Error Volley: " + error.getMessage());
                        }
                    }));
        }else{
            Log.i(TAG, "La conexión a internet no está disponible");

            Toast.makeText(this, "Esta aplicacion necesita el uso de internet", Toast.LENGTH_LONG).show();
            finish();
            // The return skips the delayed launch, so nothing is started after finish.
            return;
        }

        //Esperar antes de cargar la siguiente actividad
        new Handler().postDelayed(new Runnable() {
            /**
             * Showing splash screen with a timer.
             */
            @Override
            public void run() {
                // This method will be executed once the timer is over
                cargarApp();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    private void cargarApp(){

        String userName = Constants.getSharedPreferences(getApplicationContext(), "user_name");
        Intent intent;
        // An empty value means no user has been saved yet, so the tour is shown.
        if(userName.length() > 0){
            //Existe ya un usuario, vamos a pantalla principal.
            intent = new Intent(this,MainActivity.class);

        } else {

            //Si no existe una preferencia del nombre de usuario, vamos a activity TOUR.
            intent = new Intent(this,TourActivity.class);
        }
        // The target becomes the only activity in a new task, so back from it does not return to
        // the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // The transition is applied to the startActivity just before it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();
    }
}
