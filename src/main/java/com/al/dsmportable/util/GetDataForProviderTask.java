/*
 * Downloads an RSS feed in the background and replaces every row of the artists content provider
 * with the feed's items. The first URL is fetched through WebAdapter.getRssByCustom and parsed
 * with RssHandler2, and each item becomes one row holding its title, link and image URL.
 * Broadcasts with action com.toxy.LOAD_URL and a pos extra mark the start and stop of the load.
 * The result is true once all rows are written and false after any exception.
 */
package com.al.dsmportable.util;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import com.al.dsmportable.MyApplication;
import com.al.dsmportable.db.ArtistsContentProvider;
import com.al.dsmportable.db.DatabaseHelper;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetDataForProviderTask extends AsyncTask<String, Void,Boolean> {

    /**
     * Sent as the pos extra in every broadcast, so receivers can tell which load an event belongs
     * to.
     */
    private String pos;
    private RSSFeed feed;

    public GetDataForProviderTask(String pos) {
        this.pos = pos;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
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

            RssHandler2 theRssHandler = new RssHandler2();
            xr.setContentHandler(theRssHandler);

            InputSource src = new InputSource(WebAdapter.getRssByCustom(url));
            src.setEncoding("utf-8");

            xr.parse(src);
            feed = theRssHandler.getFeed();
            // Every row is deleted only once the feed is parsed. If the download or parse throws,
            // the stored artists stay.
            MyApplication.getAppContext().getContentResolver().delete(ArtistsContentProvider.CONTENT_URI, null, null);

            int i = 0;

            for (RssItem rssLocal : feed.getAllItems()){
                i++;

                String imgUrl = rssLocal.get_imgUrl();
                // A fixed placeholder URL stands in for a missing image, so the imageUrl column
                // never receives null.
                if(imgUrl == null) imgUrl = "http://media.example/wp-content/uploads/2010/09/new_design-150x150.jpg";

                rssLocal.set_imgUrl(imgUrl);
                ContentValues values = new ContentValues();
                // replace removes every occurrence of "about ", not only a leading one; for
                // example "about The Band" is stored as "The Band".
                values.put(DatabaseHelper.ARTISTS_NAME, rssLocal.getTitle().replace("about ", ""));
                values.put(DatabaseHelper.ARTISTS_ID, rssLocal.getLink());
                values.put(DatabaseHelper.ARTISTS_IMG_URL, rssLocal.get_imgUrl());
                MyApplication.getAppContext().getContentResolver().
                        insert(ArtistsContentProvider.CONTENT_URI, values);
                // The same intent object is reused, so each stop broadcast carries its current
                // extras. With 25 items, stop broadcasts go out after the 10th and 20th inserts
                // and once more after the loop.
                if(i % 10 == 0){
                    intent.putExtra("pos", pos);
                    intent.putExtra("action", "stop");
                    intent.setAction("com.toxy.LOAD_URL");
                    MyApplication.getAppContext().sendBroadcast(intent);
                }
            }



            intent.putExtra("pos", pos);
            intent.putExtra("action", "stop");
            intent.setAction("com.toxy.LOAD_URL");
            MyApplication.getAppContext().sendBroadcast(intent);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. A "stop" goes out here too, so listeners stop loading.
        intent.putExtra("action", "stop");
        MyApplication.getAppContext().sendBroadcast(intent);
        return false;
    }
}
