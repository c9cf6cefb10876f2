/*
 * List fragment that runs a search for the query carried by the host activity's ACTION_SEARCH
 * intent and lists the matching items. onActivityCreated puts the query in the action bar title
 * and appends it, URL-encoded, to the search URL. It then builds the adapter over a shared list
 * and starts GetSearchDataTask with the progress indicator shown. The task reports through
 * FragmentCallback2 whether anything was found, and the indicator is then hidden. When nothing was
 * found, a toast is shown and the host activity closes. Tapping an item opens its post in
 * ContentWebView, using the same guid-based id as the category list.
 */
package com.al.dsmportable;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.al.dsmportable.util.GetSearchDataTask;
import com.al.dsmportable.util.LazyAdapter;
import com.al.dsmportable.util.RSSFeed;
import com.al.dsmportable.util.RssItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class SeachFragment extends ListFragment {

    /**
     * Passed to both the adapter and the search task; the click handler reads items from it by
     * list position.
     */
    private List<RssItem> mStrings  =   new LinkedList<RssItem>();
    private RSSFeed feed;
    private LazyAdapter adapter;
    private ListView listView;
    private GetSearchDataTask task;
    
    
    public static interface FragmentCallback2 {
        public void onTaskDone(boolean found);
    }

    //this is called when the GetSearchDataTask is finished
    private void methodThatDoesSomethingWhenTaskIsDone(boolean found){
    	if(getActivity() != null) { //getActivity() kann im manchen situationen NULL sein und crashen!!!
    		getActivity().setProgressBarIndeterminateVisibility(false);
    		// With no results there is nothing to show, so the search screen is closed after the
    		// toast.
    		if(found == false) {
    			Toast.makeText(getActivity().getApplicationContext(), "No Results found for your search! Please try another term...", Toast.LENGTH_LONG).show();
    			getActivity().finish();
    		}
    	}
    }
    
    //called first
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 View rootView = inflater.inflate(R.layout.listlayout, container, false );
         listView = (ListView) rootView.findViewById(android.R.id.list);
         return rootView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The listview is available at this point, so set its choice mode here.
           getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }
    
  //then this
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
 
        Intent intent = getActivity().getIntent();
        String query = null;
        // Any other action leaves the list without an adapter, task or click listener, and this
        // fragment does not hide the progress indicator.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
			getActivity().getActionBar().setTitle(query);
			
			feed = new RSSFeed();
			adapter = new LazyAdapter(this, mStrings);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			String post;
			String postUrl;
			try {
				 // Form encoding is used, so "deep house" becomes "deep+house" before it is
				 // appended to SEARCH_URL.
				 post = URLEncoder.encode(query, "UTF-8");
				 postUrl = MyApplication.SEARCH_URL + post;
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, a fixed search term replaces the user's query.
				postUrl = MyApplication.SEARCH_URL + "dubstep";
			}
			// Asks any earlier search to stop before a new one is started over the same list and
			// adapter.
			if (task != null) {
				task.cancel(true);
				task = null;
			}
			getActivity().setProgressBarIndeterminateVisibility(true);
			task = new GetSearchDataTask(this, mStrings, adapter, feed, new FragmentCallback2() {
				public void onTaskDone(boolean found) {
					methodThatDoesSomethingWhenTaskIsDone(found);
				}
			});
			
			task.execute(postUrl);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					getRssItemIdAndOpenWebView(position);
				}
			});
		}
    }
    
  //open webview event with desired post (or item) id from guid String
    public void getRssItemIdAndOpenWebView(int pos) {
    	String post;
    	try {
    		RssItem item = mStrings.get(pos);
        	String s = item.get_guid();
        	// The id is the text after the last '=' of the guid: "?p=42" gives "42", and NEWS_URL
        	// + "42" is opened. With no '=', idx + 1 is 0 and the whole guid is used.
        	int idx = s.lastIndexOf("=");
        	post = s.substring(idx + 1);
        	String postUrl = MyApplication.NEWS_URL + post;
        	
        	Intent i = new Intent();
        	Bundle b = new Bundle();
        	i.setClass(getActivity().getApplicationContext(), ContentWebView.class);
        	//intent contains the url now
        	b.putString("url", postUrl);
        	i.putExtras(b);
        	// Unlike the category list, this uses a plain startActivity with no request code.
        	startActivity(i);	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
        
}
