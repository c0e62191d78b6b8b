package com.dalrirel.cinetotal.Adapters;

import android.content.Context;

import com.dalrirel.cinetotal.RssParse.Item;

import java.util.List;

/**
 * Celdas de la cuadrícula: cartel y título, como las filas del listado.
 */
public class GridViewAdapter extends ListViewAdapter {

    public GridViewAdapter(Context context, int resource, List<Item> items) {
        // Cells use the same binding as list rows; only the layout resource differs.
        super(context, resource, items, null);
    }
}
