/*
 * Hosts the app's main screen: a fragment container plus a left-side ResideMenu listing Home and
 * the genre names. onCreate builds the menu, wires each item to onClick, and shows a
 * NewMainActivityFragment with genre "Todas". Choosing Home swaps that fragment in again and shows
 * the home toolbar. Choosing any other item shows the list toolbar titled with the genre and swaps
 * in a ListadoActivityFragment. All touches pass through the menu, fragments reach it through
 * getResideMenu, and screen views go to the shared analytics Tracker.
 */
package com.dalrirel.cinetotal.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalrirel.cinetotal.Core.AnalyticsApplication;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.ResideMenu.ResideMenu;
import com.dalrirel.cinetotal.ResideMenu.ResideMenuItem;

/**
 * Clase MainActivity.java, clase principal de la aplicación
 * En esta clase se encuentra el método onCreate donde se establece el contexto y se establecen todos los elementos de la activity
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageMenu;
    private ResideMenu resideMenu;
    /**
     * Kept so the anonymous menu listener can pass the activity as the Toast context, since inside
     * that listener "this" is the listener; it is assigned in onCreate before the menu can open.
     */
    private MainActivity mContext;
    private TextView textGeneros;
    private LinearLayout layoutListados;
    private LinearLayout layoutHome;

    /**
     * Shared analytics tracker taken from the application; the menu icon uses it to send a "menu"
     * screen view.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constants.cambioColorStatusBar(MainActivity.this);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        textGeneros    = (TextView)findViewById(R.id.textGeneros);
        layoutHome     = (LinearLayout)findViewById(R.id.layout_toolbar_home);
        layoutListados = (LinearLayout)findViewById(R.id.layout_toolbar_list);

        imageMenu = (ImageView) findViewById(R.id.imageMenu);
        // The listener reads resideMenu, which is only assigned further down; this works because a
        // tap can only arrive after onCreate has returned.
        imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("MainActivity", "Setting screen name: menu");
                mTracker.setScreenName("menu");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        mContext = this;
        resideMenu = new ResideMenu(this);
        resideMenu.setUse3D(true);
        resideMenu.setBackground(R.drawable.fondo_menu);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);
        resideMenu.setMenuListener(menuListener);

        // create menu items;
        String titles[] = { "Home", "Todas", "Intriga", "Ciencia Ficción", "Comedia", "Romance",
                "Acción", "Drama", "Western", "Guerra", "Thriller", "Terror" };
        int resHome = R.drawable.ic_home;

        // Item 0 ("Home") is the only one built with an icon; every item sends its clicks to this
        // activity's onClick, which reads the title back to pick the screen.
        for (int i = 0; i < titles.length; i++){

            ResideMenuItem item;
            if(i==0)
                item = new ResideMenuItem(this, resHome,  titles[i]);
            else
                item = new ResideMenuItem(this, titles[i]);

            item.setOnClickListener(this);
            resideMenu.addMenuItem(item,  ResideMenu.DIRECTION_LEFT);
        }

        // You can disable a direction by setting ->
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        // With both swipe directions off, the menu opens only from the menu icon or the back key.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        // The start screen is the home fragment with genre "Todas", the same arguments the Home
        // item passes.
        Bundle args = new Bundle();
        args.putString("genero", "Todas");

        NewMainActivityFragment fragment = NewMainActivityFragment.newInstance(args);

        changeFragment(fragment);
    }


    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Closed first so the new fragment appears with the menu shut; a view that is not a
        // ResideMenuItem only closes the menu.
        resideMenu.closeMenu();
        if (view instanceof ResideMenuItem) {
            ResideMenuItem item = (ResideMenuItem) view;
            String genero = item.getTitle();
            Bundle args = new Bundle();

            // The title text decides the screen. For example, tapping "Drama" sets the toolbar
            // text to "Drama" and passes genero "Drama" to ListadoActivityFragment, while "Todas"
            // also goes to the list fragment rather than home.
            if(genero.equals("Home")){

                layoutHome.setVisibility(View.VISIBLE);
                layoutListados.setVisibility(View.GONE);
                args.putString("genero","Todas");

                NewMainActivityFragment fragment = NewMainActivityFragment.newInstance(args);

                changeFragment(fragment);

            }else{

                textGeneros.setText(genero);
                layoutHome.setVisibility(View.GONE);
                layoutListados.setVisibility(View.VISIBLE);
                if(genero.equalsIgnoreCase("Bélico"))
                    args.putString("genero","Guerra");
                else
                    args.putString("genero", genero);

                ListadoActivityFragment fragment = ListadoActivityFragment.newInstance(args);

                changeFragment(fragment);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the menu first, and its answer is what the activity reports as
        // handled.
        return resideMenu.dispatchTouchEvent(ev);
    }

    private void changeFragment(Fragment targetFragment){
        // Drops the views the previous fragment asked the menu to ignore, since those views leave
        // with it.
        resideMenu.clearIgnoredViewList();
        // Replaces the container's content under the tag "fragment" without adding to the back
        // stack, so back does not return to the previous screen.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }
    // Acceso al resideMenu desde los fragments
    public ResideMenu getResideMenu(){
        return resideMenu;
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * When back reaches super with the menu open, the default handling runs, and with no fragment
     * back stack this leaves the activity.
     */
    @Override
    public void onBackPressed() {

        // si el menu lateral está abierto salimos; si no, lo abrimos
        if(resideMenu.isOpened())
            super.onBackPressed();
        else
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * listener de apertura y cierre del menu resideMenu
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            Toast.makeText(mContext, "Menu is opened!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void closeMenu() {
            Toast.makeText(mContext, "Menu is closed!", Toast.LENGTH_SHORT).show();
        }
    };

}
