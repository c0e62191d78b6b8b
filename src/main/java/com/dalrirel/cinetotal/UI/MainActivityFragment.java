/*
 * Shows entries from FeedDatabase in a cover-flow carousel and opens InfoActivity for the tapped
 * one. onCreateView queries the database on the calling thread, turns the cursor into Item objects
 * kept in mData, and hands them to a CoverFlowAdapter. Clicks look the item up in mData by
 * position. LoadData runs the same query in the background and installs a fresh adapter with the
 * results once it finishes.
 */
package com.dalrirel.cinetotal.UI;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextSwitcher;

import com.dalrirel.cinetotal.Adapters.CoverFlowAdapter;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.Modelo.FeedDatabase;
import com.dalrirel.cinetotal.R;
import com.dalrirel.cinetotal.RssParse.Item;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;

public class MainActivityFragment extends Fragment {

    /**
     * Logs under the activity's class name, so this fragment's messages share MainActivity's tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private CoverFlowAdapter mAdapter;
    private ArrayList<Item> mData = new ArrayList<>(0);
    private TextSwitcher mTitle;
    private FeatureCoverFlow mCoverFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_main, container, false);

        mCoverFlow = (FeatureCoverFlow) rootView.findViewById(R.id.coverflow);

        Cursor c = FeedDatabase.getInstance(getContext()).obtener12Entradas();

        Log.d(TAG, "Numero de valores: " + String.valueOf(c.getCount()));

        mData = Constants.convertirCursorEnList(c);

        mAdapter = new CoverFlowAdapter(getContext());
        mAdapter.setData(mData);

        mCoverFlow.setAdapter(mAdapter);

        mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), InfoActivity.class);
                Bundle b = new Bundle();

                // The Item goes into a Bundle under "item", and that Bundle is stored as an extra
                // also named "item", so the reader must unwrap both levels.
                b.putSerializable("item", mData.get(position));

                intent.putExtra("item", b);
                startActivity(intent);
            }
        });

        return rootView;
    }

    public class LoadData extends AsyncTask<Void, Void, Cursor>{

        @Override
        protected Cursor doInBackground(Void... params) {

            // Runs off the main thread; the cursor is only read in onPostExecute, back on the main
            // thread.
            Cursor c = FeedDatabase.getInstance(getContext()).obtener12Entradas();

            return c;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            Log.d(TAG, "Numero de valores: " + String.valueOf(cursor.getCount()));

            mAdapter = new CoverFlowAdapter(getContext());
            mAdapter.setData(Constants.convertirCursorEnList(cursor));

            mCoverFlow.setAdapter(mAdapter);
        }
    }
}
