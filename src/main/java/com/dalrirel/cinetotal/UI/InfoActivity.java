/*
 * Shows the detail screen for one catalogue entry passed in through the intent: its metadata, a
 * backdrop image, up to three related entries and a play button. onCreate reads the Item from the
 * "item" bundle, fills the views, loads the stored expiry record and then calls rellenarIntereses.
 * onResume reloads the user name and the expiry record before any click can use them. Pressing
 * play starts PlayerActivity at once when a purchase younger than 24 hours is stored. Otherwise it
 * first posts a credit request through the shared Volley queue and plays only on a success status,
 * saving the purchase time in FeedDatabase.
 */
package com.dalrirel.cinetotal.UI;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalrirel.cinetotal.Core.AnalyticsApplication;
import com.dalrirel.cinetotal.Core.Config;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.Core.DownloadImageTask;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Caducidad;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.Web.VolleySingleton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends AppCompatActivity {
    private SlidingUpPanelLayout mLayout;

    private static final String TAG = "InfoActivity";
    private NetworkImageView imageFondo;
    private ImageView imagePlay;
    private TextView tTitle, tSynopsis;
    private Item item;
    private Tracker mTracker;
    private FeedDatabase feedDB;
    /**
     * Sent as the login parameter of the credit request. It is replaced from shared preferences in
     * every onResume, which runs before the user can tap play.
     */
    private String userName = "";

    private ImageView iInteres1, iInteres2, iInteres3;
    /**
     * Suggestions in slot order. Index 0, 1 and 2 match iInteres1, iInteres2 and iInteres3 and the
     * positions passed to callActivityInfo.
     */
    private ArrayList<Item> itemsInteres;
    /**
     * Stored purchase record for the current item, or null when none exists. Null makes the play
     * button charge before playing.
     */
    private Caducidad caducidad = null;
    /**
     * Assigned only when a credit request is sent, and dismissed by both Volley callbacks.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        Constants.cambioColorStatusBar(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setShowHideAnimationEnabled(true);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        feedDB = FeedDatabase.getInstance(getApplicationContext());

        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        tTitle = (TextView) findViewById(R.id.textTitle);
        tSynopsis = (TextView) findViewById(R.id.textSynopsis);
        imagePlay = (ImageView) findViewById(R.id.imagePlay);
        imageFondo = (NetworkImageView) findViewById(R.id.imageFondo);

        TextView anio = (TextView) findViewById(R.id.txtAnio);
        AutofitTextView director = (AutofitTextView) findViewById(R.id.txtDirector);
        TextView pais = (TextView) findViewById(R.id.txtPais);
        AutofitTextView genero = (AutofitTextView) findViewById(R.id.txtGenero);
        TextView duracion = (TextView) findViewById(R.id.txtDuracion);
        TextView reparto = (TextView) findViewById(R.id.txtCast);

        iInteres1 = (ImageView) findViewById(R.id.imageCartelInteres1);
        iInteres2 = (ImageView) findViewById(R.id.imageCartelInteres2);
        iInteres3 = (ImageView) findViewById(R.id.imageCartelInteres3);

        Intent intent = getIntent();
        // The caller must put a Bundle under "item" whose own "item" entry is a serializable Item,
        // as callActivityInfo here and in ListadoActivityFragment do.
        Bundle bundle = intent.getBundleExtra("item");
        item = (Item) bundle.getSerializable("item");
        tTitle.setText(item.getTitle());

        tSynopsis.setText(item.getSynopsis());

        anio.setText("Año: " + item.getYear());
        director.setText("Director: " + item.getDirector());
        pais.setText("País: " +item.getCountry());
        // The duration string is parsed as an integer and divided by 60 with integer division, so
        // 5430 becomes "Duración: 90min". A non-numeric value makes Integer.valueOf throw.
        duracion.setText("Duración: " + Integer.valueOf(item.getDuration())/60 + "min");
        reparto.setText("Reparto: " + item.getCast());

        // Genres are stored joined by '$', which must be escaped because split takes a regex. For
        // example "Drama$Comedia" becomes "Género: Drama ,Comedia".
        String[] generos = item.getGeneros().split("\\$");
        String cadenaGeneros = "";
        for (int i = 0; i < generos.length; i++) {
            if (i==0){
                cadenaGeneros = "Género: " + generos[i];
            } else {
                cadenaGeneros = cadenaGeneros + " ," + generos[i];
            }
        }
        genero.setText(cadenaGeneros);

        String thumbnailUrl = item.getSnapshot();
        ImageLoader imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        // NetworkImageView loads the snapshot URL asynchronously through the shared Volley
        // ImageLoader.
        imageFondo.setImageUrl(thumbnailUrl, imageLoader);

        // First read of the purchase record. onResume reads it again, so a purchase saved while
        // the player was open is seen on return.
        caducidad = Constants.convertirCursorEnCaducidad(feedDB.obtenerCaducidadEntrada(item.getId()));

        imagePlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No record, or one older than a day, means the user must be charged again. The
                // request is queued before progress is assigned. This works because Volley
                // delivers its callbacks on the main thread, and they cannot run until this click
                // handler returns.
                if (caducidad == null || isOutOfDate(caducidad)){
                    sendDiscountCredits();
                    progress=ProgressDialog.show(InfoActivity.this, "Procesando", "Por favor espere...", true);
                } else {
                    callPlayerActivity();
                }
            }
        });

        // Removes the panel shadow. The slide listener below only logs state changes.
        mLayout.setShadowHeight(0);

        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.i(TAG, "onPanelExpanded");
            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.i(TAG, "onPanelCollapsed");
            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.i(TAG, "onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.i(TAG, "onPanelHidden");
            }
        });

        // Needs item to be set, so it runs after the intent has been read.
        rellenarIntereses();

        // Condiciones de contratacion y Como cancelar
        TextView txCancelarService = (TextView) findViewById(R.id.textCancelar);
        txCancelarService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.callContact(InfoActivity.this);
            }
        });
        TextView txtermsAndConditions = (TextView) findViewById(R.id.textTerminos);
        txtermsAndConditions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.callTermsAndConditions(InfoActivity.this);
            }
        });
    }

    private void rellenarIntereses(){
        FeedDatabase feedDB = FeedDatabase.getInstance(getApplicationContext());

        // Only generos[0], together with the current item's id, drives the related-entry query.
        String[] generos = item.getGeneros().split("\\$");
        itemsInteres = new ArrayList<>();
        itemsInteres = Constants.convertirCursorEnList(feedDB.obtenerEntradaPorGenero(generos[0], item.getId()));

        // When the genre query yields fewer than three entries, the list is topped up from the
        // batch returned by obtener12Entradas.
        if (itemsInteres.size()<3){
            ArrayList<Item> itemsAux = Constants.convertirCursorEnList(feedDB.obtener12Entradas());
            int y = 0;
            // Stops at three suggestions or at the end of the batch. The top-up loop skips the
            // current item and duplicates, so fewer than three may remain.
            while(itemsInteres.size()<3 && y<itemsAux.size()) {
                // Ids are compared so the current entry is never offered as its own suggestion.
                if (itemsAux.get(y).getId()!= item.getId()) {
                    boolean repetido = false;
                    for (Item iAux : itemsInteres)
                        if (iAux.getId() == itemsAux.get(y).getId())
                            repetido = true;

                    if (!repetido)
                        itemsInteres.add(itemsAux.get(y));
                }
                y++;
            }
        }

        // Only indexes 0 to 2 map to a slot, so a genre query returning more than three entries
        // shows just its first three.
        for (int i = 0; i < itemsInteres.size(); i++) {
            // Entries without a stored poster have their snapshot downloaded by DownloadImageTask,
            // which gets the URL and the entry id. Stored poster bytes are decoded straight into
            // the slot.
            if (itemsInteres.get(i).getCartel()==null) {
                String thumbnailUrl = itemsInteres.get(i).getSnapshot();
                if (i==0) {
                    new DownloadImageTask(iInteres1, getApplicationContext()).execute(thumbnailUrl, String.valueOf(itemsInteres.get(i).getId()));
                } else if (i==1) {
                    new DownloadImageTask(iInteres2, getApplicationContext()).execute(thumbnailUrl, String.valueOf(itemsInteres.get(i).getId()));
                } else if (i==2) {
                    new DownloadImageTask(iInteres3, getApplicationContext()).execute(thumbnailUrl, String.valueOf(itemsInteres.get(i).getId()));
                }
            } else {
                if (i==0) {
                    iInteres1.setImageBitmap(BitmapFactory.decodeByteArray(itemsInteres.get(i).getCartel(), 0, itemsInteres.get(i).getCartel().length));
                } else if (i==1) {
                    iInteres2.setImageBitmap(BitmapFactory.decodeByteArray(itemsInteres.get(i).getCartel(), 0, itemsInteres.get(i).getCartel().length));
                } else if (i==2) {
                    iInteres3.setImageBitmap(BitmapFactory.decodeByteArray(itemsInteres.get(i).getCartel(), 0, itemsInteres.get(i).getCartel().length));
                }
            }
        }

        // All three slots get a listener even when fewer suggestions exist. callActivityInfo
        // ignores positions past the end of the list.
        iInteres1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callActivityInfo(0);
            }
        });

        iInteres2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callActivityInfo(1);
            }
        });

        iInteres3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callActivityInfo(2);
            }
        });
    }


    /**
     * Opens the chosen suggestion as a new detail screen and closes this one, so back does not
     * pile up detail screens. A slot with no suggestion does nothing.
     */
    private void callActivityInfo(int position){
        if (position >= itemsInteres.size())
            return;
        Intent intent = new Intent(this, InfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", itemsInteres.get(position));
        intent.putExtra("item", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Passes only the video URL. The expiry check is done by the caller before this runs.
     */
    private void callPlayerActivity(){
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("urlVideo", item.getUrl_video());
        startActivity(intent);
    }

    /**
     * Posts login, password, video_id and web_id as form parameters to Config.getCheckUrl(). The
     * "status" field of the JSON reply decides between playing (on "success") and showing the
     * server's "message" and then sending the user to AccessActivity.
     */
    public void sendDiscountCredits() {

        String urlCheck = Config.getCheckUrl();

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, urlCheck,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // response
                        VolleyLog.v("InfoActivity", response);
                        // Dismissed before parsing, so the spinner closes even when the JSON is
                        // malformed. In that case only a stack trace is printed and nothing plays.
                        progress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("success")) {
                                // The player is started and the current clock is stored as the
                                // purchase time. A record is inserted if none was loaded, or the
                                // loaded one is updated, so isOutOfDate treats the next 24 hours
                                // as paid.
                                callPlayerActivity();
                                if (caducidad==null) {
                                    feedDB.insertarCaducidad(item.getId(), System.currentTimeMillis(),1);
                                } else {
                                    feedDB.actualizarCaducidad(caducidad.get_id(), item.getId(),System.currentTimeMillis(),1);
                                }

                                // One analytics event per charged play, labelled with the entry's
                                // title.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("user_tracking")
                                        .setAction("movie_played")
                                        .setLabel(item.getTitle())
                                        .build());
                            } else {
                                String mensaje = jsonObject.getString("message");
                                showDialogError(mensaje);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures close the spinner and show the Volley error
                        // text as a toast. No record is written, so the next tap sends the request
                        // again.
                        VolleyLog.e("Volley Error", ""+error.toString());
                        progress.dismiss();
                        Toast.makeText(InfoActivity.this, "Response: " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login", userName);
                params.put("password", "");
                params.put("video_id", String.valueOf(item.getId()));
                params.put("web_id","42");
                return params;
            }
        };

        // 15-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The dialog can't be dismissed without pressing Ok, which clears the task and opens
     * AccessActivity, so a refused charge always ends on that screen.
     */
    private void showDialogError(String mensaje){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Ha ocurrido un error");
        // set dialog message
        alertDialogBuilder
                .setMessage(mensaje)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(InfoActivity.this, AccessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // show it
        alertDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Expiry is measured from fecha_compra in epoch milliseconds: a purchase plays while it is
     * younger than 24 hours.
     */
    public boolean isOutOfDate(Caducidad caducidad){
        long horaActual = System.currentTimeMillis();
        long horaCaducidad = (long) caducidad.getFecha_compra();

        // Expired once 24 hours have passed since the purchase
        if ((horaActual - horaCaducidad) >= DateUtils.DAY_IN_MILLIS){
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "Setting screen name: " + "detail");
        mTracker.setScreenName("detail");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        userName = Constants.getSharedPreferences(getApplicationContext(), "user_name");
        caducidad = Constants.convertirCursorEnCaducidad(feedDB.obtenerCaducidadEntrada(item.getId()));

    }

    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
