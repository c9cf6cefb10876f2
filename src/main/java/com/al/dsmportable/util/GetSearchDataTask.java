/*
 * Runs a search request in the background, parses the RSS it returns with RssHandler and hands the
 * items to a fragment's list. doInBackground builds the new items in fetched, and onPostExecute
 * then swaps them into the list the adapter shows and reports the outcome through
 * FragmentCallback2. Broadcasts with action com.toxy.LOAD_URL mark the start and end of the load.
 */
package com.al.dsmportable.util;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.al.dsmportable.MyApplication;
import com.al.dsmportable.SeachFragment;

import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

//Subclass of AsyncTask
public class GetSearchDataTask extends AsyncTask<String, Void,Boolean> {

    /**
     * The list the adapter displays. This task changes it only in onPostExecute, on the UI thread,
     * so the adapter never sees it half filled.
     */
    private List<RssItem> mstrings;
    private BaseAdapter adapter;
    private String pos;
    private SeachFragment.FragmentCallback2 mFragmentCallback;
    private RSSFeed feed;
    /**
     * Stays null until a parse succeeds; onPostExecute copies it into mstrings only when it is
     * set.
     */
    private List<RssItem> fetched;
    private Fragment context;

    public GetSearchDataTask(Fragment rssFragment, List<RssItem> mStrings, BaseAdapter adapter, RSSFeed feed, SeachFragment.FragmentCallback2 mFragmentCallback) {
        this.mstrings = mStrings;
        this.adapter = adapter;
        this.feed = feed;
        this.context = rssFragment;
        this.mFragmentCallback = mFragmentCallback;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // The parsed items replace the adapter's list here, on the UI thread. The callback receives
        // the result: false for a failed or empty search, true when items were found.
        if (fetched != null) {
            mstrings.clear();
            mstrings.addAll(fetched);
        }
        mFragmentCallback.onTaskDone(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Boolean doInBackground(String... urls)
    {

        Intent intent = new Intent();
        intent.putExtra("pos", pos);
        intent.putExtra("action", "start");
        intent.setAction("com.toxy.LOAD_URL");
        MyApplication.getAppContext().sendBroadcast(intent);

        try {
            String url = urls[0];
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // A namespace-aware parser fills in localName, which RssHandler matches on; a prefixed
            // element such as dc:creator then arrives as creator.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            RssHandler theRssHandler = new RssHandler();
            xr.setContentHandler(theRssHandler);

            InputSource src = new InputSource(WebAdapter.getRssByCustom(url));
            src.setEncoding("utf-8");

            xr.parse(src);
            feed = theRssHandler.getFeed();
            // Set only after the parse succeeds; an exception before this keeps the earlier
            // results.
            fetched = new LinkedList<RssItem>();
            int i = 0;

            for (RssItem rssLocal : feed.getAllItems()){
                String imgUrl = rssLocal.get_imgUrl();
                // A fixed placeholder replaces a missing image URL, so every item passes a
                // non-null URL to the image loader.
                if(imgUrl == null) imgUrl = "http://media.example/wp-content/uploads/2010/09/new_design-150x150.jpg";
                rssLocal.set_imgUrl(imgUrl);
                if(i % 2 ==0)rssLocal.setBgColor(Color.parseColor("#FFFFFF"));
                else  rssLocal.setBgColor(Color.parseColor("#FFFFFF"));

                fetched.add(rssLocal);

                i++;
            }
            // An empty feed still leaves fetched set but empty, so onPostExecute clears the
            // visible list, and false tells the callback that nothing was found.
            if(feed.getAllItems().size() == 0){
                fetched.clear();
                return false;
            }

            intent.putExtra("pos", pos);
            intent.putExtra("action", "stop");
            intent.setAction("com.toxy.LOAD_URL");
            context.getActivity().sendBroadcast(intent);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
