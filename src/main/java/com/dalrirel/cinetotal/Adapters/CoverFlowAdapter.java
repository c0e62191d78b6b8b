/*
 * Adapter for the cover flow posters: it starts empty and inflates component_grid for each cell,
 * drawing title and poster through ListViewAdapter.getView.
 */
package com.dalrirel.cinetotal.Adapters;

import android.content.Context;

import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Carteles del cover flow de MainActivityFragment.
 */
public class CoverFlowAdapter extends ListViewAdapter {

    public CoverFlowAdapter(Context context) {
        super(context, R.layout.component_grid, new ArrayList<Item>(), null);
    }

    /**
     * Replaces the whole list; clear runs first so items from an earlier load don't stay.
     */
    public void setData(List<Item> data) {
        clear();
        addAll(data);
    }
}
