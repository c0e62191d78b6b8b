/*
 * Binds each Item to a row showing its title and poster. The poster comes from bytes already
 * stored on the Item when present; otherwise a background download is started that shows the
 * poster and stores it for later.
 */
package com.dalrirel.cinetotal.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrirel.cinetotal.Core.DownloadImageTask;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.UI.ListadoActivityFragment;

import java.util.List;

/**
 * Filas del listado: cartel y título de cada película.
 */
public class ListViewAdapter extends ArrayAdapter<Item> {

    /**
     * Layout inflated for a row when the list view has no recycled row to reuse.
     */
    private final int resource;

    public ListViewAdapter(Context context, int resource, List<Item> items, ListadoActivityFragment fragment) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, so inflation happens only for new rows.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Item item = getItem(position);
        ((TextView) view.findViewById(R.id.textTitulo)).setText(item.getTitle());
        mostrarCartel((ImageView) view.findViewById(R.id.imageCartel), item);
        return view;
    }

    /** Cartel guardado en la base de datos, o descargado si aún no lo está. */
    static void mostrarCartel(ImageView imageView, Item item) {
        // A null poster means it isn't stored yet. The task gets the snapshot URL and the id as a
        // string, plus the application context, which it uses to open the database.
        if (item.getCartel() == null) {
            new DownloadImageTask(imageView, imageView.getContext().getApplicationContext())
                    .execute(item.getSnapshot(), String.valueOf(item.getId()));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(item.getCartel(), 0, item.getCartel().length));
        }
    }
}
