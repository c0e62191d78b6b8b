/*
 * Lists catalogue entries from FeedDatabase, chosen by the "genero" argument, as either a list or
 * a grid, and opens InfoActivity for the tapped entry. onCreate loads my_list once. onCreateView
 * inflates both the list and the grid, wires their clicks and the two mode icons in the host
 * activity's toolbar, and starts in list mode. changeView flips list_visibile, swaps the shown
 * view, rebuilds its adapter and sends an analytics screen view. Adapter positions equal indexes
 * in my_list, which callActivityInfo relies on.
 */
package com.dalrirel.cinetotal.UI;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalrirel.cinetotal.Adapters.GridViewAdapter;
import com.dalrirel.cinetotal.Adapters.ListViewAdapter;
import com.dalrirel.cinetotal.Core.AnalyticsApplication;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Item;

import java.util.ArrayList;
import java.util.List;

public class ListadoActivityFragment extends Fragment {

    private static final String TAG = "ListadoActivityFragment";
    // Listado de Trailers, series... y entradas filtradas por género
    private ViewGroup layout;
    private ListView list;
    private GridView grid;
    ViewStub listview, gridview;
    public ImageView imgLista;
    public ImageView imgGrid;
    public List<Item> my_list;
    private ListViewAdapter listViewAdapter;
    private GridViewAdapter gridViewAdapter;
    /**
     * True while the list is shown. It decides which adapter setAdapters builds and which icon
     * click causes a switch.
     */
    private boolean list_visibile = false;
    private String filtro;
    private Tracker mTracker;

    public static ListadoActivityFragment newInstance(Bundle arguments) {
        ListadoActivityFragment f = new ListadoActivityFragment();
        // Null arguments are replaced with an empty bundle, so getArguments never returns null in
        // onCreate.
        f.setArguments(arguments != null ? arguments : new Bundle());
        return f;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        // "Todas" is the default when no "genero" argument is given; newInstance always sets a bundle.
        filtro = getArguments().getString("genero", "Todas");
        my_list = new ArrayList<Item>();

        createComponents();
    }

    private void createComponents()
    {
        Cursor cursor;
        // Only "Todas" must match exactly. "Trailers" and "Resumen semanal" match ignoring case,
        // and any other value is queried as a genre name.
        if (filtro.equals("Todas")){
            cursor = FeedDatabase.getInstance(getContext()).obtenerEntradas();
        } else if(filtro.equalsIgnoreCase("Trailers")){
            cursor = FeedDatabase.getInstance(getContext()).obtenerEntradasTrailer();
        } else if (filtro.equalsIgnoreCase("Resumen semanal")) {
            cursor = FeedDatabase.getInstance(getContext()).obtenerEntradasResumen();
        } else {
            cursor = FeedDatabase.getInstance(getContext()).obtenerEntradasFiltradasPorGenero(filtro);
        }

        // The data is loaded once, at creation. Switching modes reuses my_list without querying
        // again.
        my_list = Constants.convertirCursorEnList(cursor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        layout = (ViewGroup) inflater.inflate(R.layout.listado_fragment, container, false);
        filtro = getArguments().getString("genero");

        // Condiciones de contratacion y Como cancelar
        TextView txCancelarService = (TextView) layout.findViewById(R.id.textCancelar);
        txCancelarService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.callContact(getContext());
            }
        });
        TextView txtermsAndConditions = (TextView) layout.findViewById(R.id.textTerminos);
        txtermsAndConditions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.callTermsAndConditions(getContext());
            }
        });

        listview = (ViewStub) layout.findViewById(R.id.list);
        gridview = (ViewStub) layout.findViewById(R.id.grid);

        // Both stubs are inflated up front, so switching modes needs no further inflation.
        // ViewStub forwards later setVisibility calls on the stub objects to the views it
        // inflated.
        listview.inflate();
        gridview.inflate();

        list = (ListView) layout.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callActivityInfo(position);
            }
        });

        grid = (GridView) layout.findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callActivityInfo(position);
            }
        });

        // The mode icons are looked up in the activity's layout, not the fragment's, so the host
        // must contain layout_toolbar_list by the time onCreateView runs.
        LinearLayout wrapper = (LinearLayout) getActivity().findViewById(R.id.layout_toolbar_list);

        imgLista = (ImageView) wrapper.findViewById(R.id.imageList);
        imgGrid = (ImageView) wrapper.findViewById(R.id.imageGrid);

        imgLista.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v){
                // Tapping the icon of the mode already shown does nothing.
                if (!list_visibile)
                    changeView();
            }
        });

        imgGrid.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v){
                if (list_visibile)
                    changeView();
            }
        });

        gridview.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        imgLista.setImageResource(R.drawable.ic_lista_blue);
        imgGrid.setImageResource(R.drawable.ic_bloque_white);

        list_visibile = true;

        setAdapters();

        return layout;
    }

    private void callActivityInfo(int position){
        // Unlike suggestion clicks in InfoActivity, this screen is not finished, so back returns
        // to the listing.
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", my_list.get(position));
        intent.putExtra("item", bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    /**
     * Each switch creates a fresh adapter over the same my_list and reports the new mode as the
     * screen name.
     */
    public void changeView() {
        if (list_visibile) {
            listview.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            imgLista.setImageResource(R.drawable.ic_lista_white);
            imgGrid.setImageResource(R.drawable.ic_bloque_blue);
            list_visibile = false;
            setAdapters();

            Log.i(TAG, "Setting screen name: " + "grid");
            mTracker.setScreenName("grid");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else {
            gridview.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            imgLista.setImageResource(R.drawable.ic_lista_blue);
            imgGrid.setImageResource(R.drawable.ic_bloque_white);
            list_visibile = true;
            setAdapters();

            Log.i(TAG, "Setting screen name: " + "list");
            mTracker.setScreenName("list");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void setAdapters() {
        // The list uses setEmptyView, so it shows or hides the placeholder itself. The grid branch
        // sets the placeholder's visibility by hand from my_list's size.
        if (list_visibile) {
            listViewAdapter = new ListViewAdapter(getContext(), R.layout.component_list, my_list, this);
            list.setAdapter(listViewAdapter);
            list.setEmptyView(layout.findViewById(R.id.empty));
        } else {
            gridViewAdapter = new GridViewAdapter(getContext(), R.layout.component_grid, my_list);
            grid.setAdapter(gridViewAdapter);
            if (my_list.size() > 0) {
                layout.findViewById(R.id.empty).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }
        }
    }
}
