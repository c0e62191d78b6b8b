/*
 * Home screen fragment: a paging slider of movie posters above a horizontal strip of eleven genre
 * icons that filter it. The genre in the "genero" argument picks the query in createComponents,
 * which fills my_list. CustomPagerAdapter draws one page per entry of my_list and opens
 * InfoActivity on tap. Tapping a genre moves the active flag in itemsGeneros, rebuilds my_list for
 * that genre and resets the pager's adapter so it rereads the count. posicionOld tracks the active
 * genre and must match the item flagged active in onCreate.
 */
package com.dalrirel.cinetotal.UI;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalrirel.cinetotal.Core.AnalyticsApplication;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.Core.DownloadImageTask;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.Modelo.ItemsGenero;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Item;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.lucasr.twowayview.TwoWayView;

/**
 * Clase NewMainActivityFragment.java, pantalla principal con el slider de películas
 * y la lista horizontal de géneros para filtrarlas.
 */
public class NewMainActivityFragment extends Fragment {

    private static final String TAG = MainActivity.class.getSimpleName();

    private CustomPagerAdapter mCustomPagerAdapter;
    private ViewPager mViewPager;
    private List<Item> my_list;

    private ImageView flechaLeft, flechaRight;
    private TwoWayView listGeneros;
    private CustomGenerosAdapter generosAdapter;

    private String filtro;

    private Tracker mTracker;

    /**
     * Labels for the genre strip; index i here must match index i of iconosOff, iconosOn and
     * itemsGeneros. Two labels differ from the database genre names and are mapped in the click
     * listener.
     */
    private String[] generosHomeNames = { "Home","Intriga", "Ci-Fi", "Comedia", "Romance", "Acción",
            "Drama", "Western", "Guerra", "Thriller", "Terror"};

    /**
     * Inactive icons, in the same order as generosHomeNames.
     */
    private int[] iconosOff = {R.drawable.ic_home_off, R.drawable.ic_home_intriga_off, R.drawable.ic_home_ci_fi_off,
            R.drawable.ic_home_comedia_off, R.drawable.ic_home_romance_off, R.drawable.ic_home_accion_off,
            R.drawable.ic_home_drama_off, R.drawable.ic_home_western_off, R.drawable.ic_home_guerra_off,
            R.drawable.ic_home_thriller_off, R.drawable.ic_home_terror_off};

    /**
     * Active icons, in the same order; an item shows its icon from here while its activo flag is
     * set.
     */
    private int[] iconosOn = {R.drawable.ic_home_on, R.drawable.ic_home_intriga_on, R.drawable.ic_home_ci_fi_on,
            R.drawable.ic_home_comedia_on, R.drawable.ic_home_romance_on, R.drawable.ic_home_accion_on,
            R.drawable.ic_home_drama_on, R.drawable.ic_home_western_on, R.drawable.ic_home_guerra_on,
            R.drawable.ic_home_thriller_on, R.drawable.ic_home_terror_on};

    /**
     * Filled once in onCreate and shared with CustomGenerosAdapter, which reads each entry's
     * activo flag to draw it; the click listener changes the flags in place.
     */
    private final ArrayList<ItemsGenero> itemsGeneros = new ArrayList<>();

    private int preLast;

    public static NewMainActivityFragment newInstance(Bundle args){
        NewMainActivityFragment f = new NewMainActivityFragment();
        // A null argument bundle is replaced with an empty one so getArguments() is non-null in
        // onCreate, where a missing genre falls back to "Todas".
        f.setArguments(args != null ? args : new Bundle());
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        filtro = getArguments().getString("genero", "Todas");

        my_list = new ArrayList<>();
        // Runs before any view exists, so the pager's first getCount already sees the loaded list.
        createComponents();

        //Items de la lista de géneros, con Home activo al inicio
        for(int i=0;i<generosHomeNames.length;i++){

            // Only index 0, Home, starts active, matching the initial posicionOld of 0.
            if(i==0)
                itemsGeneros.add(i,new ItemsGenero(generosHomeNames[i], iconosOn[i], iconosOff[i], true));
            else
                itemsGeneros.add(i,new ItemsGenero(generosHomeNames[i], iconosOn[i], iconosOff[i], false));
        }
    }

    /**
     * carga las entradas de la base de datos según el filtro de género
     */
    private void createComponents(){

        Cursor c;

        // "Todas" loads unfiltered entries; any other value is passed as the genre filter, so
        // filtro must hold the database genre name, not the strip label.
        if(filtro.equals("Todas"))
            c = FeedDatabase.getInstance(getContext()).obtener12Entradas();
        else
            c = FeedDatabase.getInstance(getContext()).obtenerEntradasFiltradasPorGeneroMax12(filtro);

        // Replaces my_list with a new list; the pager adapter reads the field on each call, but
        // needs setAdapter again before it picks up the new size.
        my_list = Constants.convertirCursorEnList(c);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_new_main, container, false);

        filtro = getArguments().getString("genero");

        flechaLeft = (ImageView) rootView.findViewById(R.id.flechaLeft);
        // The strip starts at its first item, so there is nothing to scroll back to.
        flechaLeft.setVisibility(View.INVISIBLE);
        flechaRight = (ImageView) rootView.findViewById(R.id.flechaRight);

        mCustomPagerAdapter = new CustomPagerAdapter(getContext());

        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Padding with clipToPadding off lets neighbouring pages show at the edges, the negative
        // margin pulls them closer so they overlap the current page, and three pages on each side
        // stay alive.
        mViewPager.setClipToPadding(false);
        mViewPager.setPageMargin(-150);
        mViewPager.setPadding(30, 18, 30, 18);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mCustomPagerAdapter);

        listGeneros = (TwoWayView)rootView.findViewById(R.id.lvItems);

        generosAdapter = new CustomGenerosAdapter(getContext(),
                R.layout.pager_item_genero, itemsGeneros);

        listGeneros.setAdapter(generosAdapter);

        listGeneros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                /** ANTI REEJECUCIÓN DEL MISMO ITEM */
                if(posicionOld != i){

                    // The new item is flagged active before the old one is cleared; on a repeated
                    // tap of the active item nothing in this block runs, only the redraw below.
                    itemsGeneros.get(i).setActivo(true);

                    filtro = generosHomeNames[i];

                    // Maps strip labels to the names the query expects. For example, tapping index
                    // 2 turns "Ci-Fi" into "Ciencia Ficción", index 0 turns "Home" into "Todas",
                    // and "Drama" passes through unchanged.
                    if(filtro.equals("Ci-Fi"))
                        filtro = "Ciencia Ficción";
                    else
                    if(filtro.equals("Home"))
                        filtro = "Todas";

                    my_list = new ArrayList<>();
                    createComponents();
                    // Setting the same adapter again makes the pager drop its pages and rebuild
                    // them from the new my_list.
                    mViewPager.setAdapter(mCustomPagerAdapter);

                    itemsGeneros.get(posicionOld).setActivo(false);

                    // Recorded after the old item is cleared, so the next tap deactivates this
                    // one.
                    posicionOld = i;
                }

                ((BaseAdapter)listGeneros.getAdapter()).notifyDataSetChanged();

            }
        });

        listGeneros.setOnScrollListener(new TwoWayView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(TwoWayView view, int scrollState) {}

            @Override
            public void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                   // The arrows follow the first visible index: the left arrow shows past index 0,
                   // and the right arrow hides when index 6 is first and shows below that, so
                   // values above 6 keep its previous state.
                   if(firstVisibleItem>0)
                        flechaLeft.setVisibility(View.VISIBLE);
                    if(firstVisibleItem == 0)
                        flechaLeft.setVisibility(View.INVISIBLE);
                    if(firstVisibleItem == 6)
                        flechaRight.setVisibility(View.INVISIBLE);
                    if(firstVisibleItem < 6)
                        flechaRight.setVisibility(View.VISIBLE);

            }
        });

        //listener del texto de cancelar el servicio
        TextView txCancelarService = (TextView)rootView.findViewById(R.id.textCancelar);
        txCancelarService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.callContact(getContext());
            }
        });

        //listener del texto de términos y condiciones
        TextView txtermsAndConditions = (TextView)rootView.findViewById(R.id.textTerminos);
        txtermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.callTermsAndConditions(getContext());

                Log.i(TAG, "Setting screen name: terms");
                // A "terms" screen view is sent after the terms are opened.
                mTracker.setScreenName("terms");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        });

        return rootView;
    }

    /**
     * Strip index of the genre currently active; starts at 0 because Home is flagged active in
     * onCreate.
     */
    private int posicionOld = 0;
    private float RATIO_SCALE = 0.3f;

    /**
     * Adapter de la lista horizontal de géneros
     */
    class CustomGenerosAdapter extends ArrayAdapter<ItemsGenero> {

        public CustomGenerosAdapter(Context context, int lstImg, ArrayList<ItemsGenero> itemsGeneros){
            super(context,lstImg,itemsGeneros);
        }

        /**
         * Reports a fixed eleven rows instead of the list size; this equals the length of
         * generosHomeNames and of both icon arrays, and must change with them.
         */
        @Override
        public int getCount() {
            // número fijo de géneros
            return 11;
        }

        // Returns the view for a specific item on the list
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            ItemsGenero itemGenero = getItem(position);
            // Get the inflater and inflate the XML layout for each item
            View curView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pager_item_genero, null);

            ImageView imageView = (ImageView) curView.findViewById(R.id.imgIconGene);
            // The activo flag picks both the icon and the label colour, so calling
            // notifyDataSetChanged after flipping flags is enough to move the highlight.
            imageView.setImageResource(itemGenero.isActivo()?itemGenero.getImagenActivo() : itemGenero.getImagenNormal());

            AutofitTextView textView = (AutofitTextView) curView.findViewById(R.id.txtIconGene);
            textView.setText(itemGenero.getTitulo());

            if(itemGenero.isActivo()){
                textView.setTextColor(getResources().getColor(R.color.azul_play));
                textView.setTextAppearance(getContext(), R.style.TextShadow_disable);
            }else{
                textView.setTextColor(getResources().getColor(android.R.color.black));
                textView.setTextAppearance(getContext(), R.style.TextShadow_disable);
            }

            return curView;
        }
    }

    /**
     * abre InfoActivity con la película de la posición indicada del pager
     * @param pos posición del item en la lista
     */
    private void callActivityInfo(int pos){

        // Wraps the Item in a Bundle under "item" and that Bundle in an extra of the same name, so
        // InfoActivity has to unwrap both levels; pos must be a valid index into the current
        // my_list.
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        Bundle b = new Bundle();

        b.putSerializable("item", my_list.get(pos));

        intent.putExtra("item", b);
        startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();

        Log.i("MainScreen", "Setting screen name: home");
        // A "home" screen view is sent on every resume, including returns from InfoActivity.
        mTracker.setScreenName("home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


        /**
         * Pages are built from my_list, read through the fragment on each call, so the count
         * follows whatever list createComponents last set.
         */
        class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return my_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so each image opens the entry it was built
                    // for.
                    callActivityInfo(position);
                }
            });

            // Entries without a stored poster download it from their snapshot URL, with the entry
            // id passed along; entries with stored bytes are decoded straight into a bitmap.
            if(my_list.get(position).getCartel() == null) {
                String url = my_list.get(position).getSnapshot();
                new DownloadImageTask(imageView, getActivity().getApplicationContext()).execute(url, String.valueOf(my_list.get(position).getId()));
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(my_list.get(position).getCartel(), 0, my_list.get(position).getCartel().length));
            }

            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root of pager_item is a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }
}
