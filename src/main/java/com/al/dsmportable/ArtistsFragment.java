/*
 * Shows the artist rows of the content provider in a grid and starts a background download for
 * this page. The cursor is queried before the task starts, so rows already stored appear at once,
 * and later inserts reach the grid through the provider's change notifications on CONTENT_URI.
 * Tapping a cell reads that row's post id and opens ContentWebView on the URL built from it.
 */
package com.al.dsmportable;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.al.dsmportable.db.ArtistsContentProvider;
import com.al.dsmportable.db.DatabaseHelper;
import com.al.dsmportable.util.GetDataForProviderTask;

/**
 * Grid of artists read through ArtistsContentProvider. GetDataForProviderTask refills the table and
 * the adapter requeries as rows arrive.
 */
public class ArtistsFragment extends Fragment {

    private CleverAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.artistslayout, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        // The query runs on the main thread with no selection and no sort order, so the grid holds
        // every stored artist in whatever order SQLite returns.
        Cursor cursor = getActivity().getContentResolver().query(ArtistsContentProvider.CONTENT_URI, DatabaseHelper.ARTISTS_COLUMNS, null, null, null);
        adapter = new CleverAdapter(getActivity(), cursor);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openWebView((Cursor) adapter.getItem(position));
            }
        });

        // MainActivity's receiver turns this spinner off again when a "stop" broadcast arrives.
        getActivity().setProgressBarIndeterminateVisibility(true);
        // getArguments() must be set, as SectionsPagerAdapter does, or this line throws; "pos" is
        // the page index, and MainActivityTest expects it back as "2" on the "stop" broadcast.
        new GetDataForProviderTask(getArguments().getString("pos")).execute("http://www.newsportal.example/category/artists/feed/");
        return rootView;
    }

    //open webview with the artist's post id
    private void openWebView(Cursor row) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        i.setClass(getActivity().getApplicationContext(), ContentWebView.class);
        // NEWS_URL is followed directly by the ARTISTS_ID value, e.g. id "402" gives NEWS_URL +
        // "402", which MainActivityTest expects for the second artist.
        b.putString("url", MyApplication.NEWS_URL + row.getString(row.getColumnIndex(DatabaseHelper.ARTISTS_ID)));
        i.putExtras(b);
        startActivity(i);
    }
}
