package com.al.dsmportable.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.al.dsmportable.MyApplication;
import com.al.dsmportable.RssFragment;

import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

//Subclass of AsyncTask
public class GetDataTask extends AsyncTask<String, Void,Boolean> {

    private List<RssItem> mstrings;
    private BaseAdapter adapter;
    private String pos;
    private RssFragment.FragmentCallback mFragmentCallback;
    private RSSFeed feed;
    private List<RssItem> fetched;
    private Fragment context;
    private ProgressDialog dialog;

    /**
     * The task refills mStrings, the list the adapter displays, on the UI thread once the feed is
     * parsed. The feed argument is overwritten by the parsed feed.
     */
    public GetDataTask(String pos, Fragment rssFragment, List<RssItem> mStrings, BaseAdapter adapter, RSSFeed feed, RssFragment.FragmentCallback mFragmentCallback) {
        this.mstrings = mStrings;
        this.adapter = adapter;
        this.feed = feed;
        this.context = rssFragment;
        this.pos = pos;
        this.mFragmentCallback = mFragmentCallback;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Runs on the UI thread after doInBackground, whatever the result. The parsed items replace
        // the adapter's list here, and the callback fires before the adapter refresh.
        if (fetched != null) {
            mstrings.clear();
            mstrings.addAll(fetched);
        }
        mFragmentCallback.onTaskDone();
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
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            RssHandler theRssHandler = new RssHandler();
            xr.setContentHandler(theRssHandler);

            InputSource src = new InputSource(WebAdapter.getRssByCustom(url));
            src.setEncoding("utf-8");

            xr.parse(src);
            feed = theRssHandler.getFeed();
            // Set only after a successful parse, so a failed download leaves the previous items in
            // place.
            fetched = new LinkedList<RssItem>();
            int i = 0;

            for (RssItem rssLocal : feed.getAllItems()){
                String imgUrl = rssLocal.get_imgUrl();
                if(imgUrl == null) imgUrl = "http://media.example/wp-content/uploads/2010/09/new_design-150x150.jpg";
                rssLocal.set_imgUrl(imgUrl);
                if(i % 2 ==0)rssLocal.setBgColor(Color.parseColor("#FFFFFF"));
                else  rssLocal.setBgColor(Color.parseColor("#FFFFFF"));

                fetched.add(rssLocal);

                i++;
            }
            // An empty feed still leaves an empty list and returns true.
            if(feed.getAllItems().size() == 0){
                fetched.clear();
            }

            intent.putExtra("pos", pos);
            intent.putExtra("action", "stop");
            intent.setAction("com.toxy.LOAD_URL");
            // getActivity() is null once the fragment is detached. The resulting exception is
            // caught and the task returns false, with no "stop" broadcast.
            context.getActivity().sendBroadcast(intent);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
