/*
 * List fragment that downloads one category's RSS feed, lists its items and opens a tapped item in
 * ContentWebView. The category and a "pos" value come from the fragment arguments.
 * onActivityCreated builds the adapter over a shared list, cancels any earlier task, shows the
 * activity's progress indicator and starts GetDataTask on the category feed URL. The task is given
 * the list and adapter and reports back through FragmentCallback, which hides the indicator. On a
 * tap, the post id is cut from the item's guid and appended to the news URL.
 */
package com.al.dsmportable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.al.dsmportable.util.GetDataTask;
import com.al.dsmportable.util.LazyAdapter;
import com.al.dsmportable.util.RSSFeed;
import com.al.dsmportable.util.RssItem;

import java.util.LinkedList;
import java.util.List;

public class RssFragment extends ListFragment {

    /**
     * Passed to both the adapter and the task; the click handler reads items from it by list
     * position.
     */
    private List<RssItem> mStrings  =   new LinkedList<RssItem>();
    private RSSFeed feed;
    private LazyAdapter adapter;
    private ListView listView;
    private GetDataTask task;
    private String category = "news";
  
    
    public static interface FragmentCallback {
        public void onTaskDone();
    }

    //this is called when the GetDataTask is finished
    private void methodThatDoesSomethingWhenTaskIsDone(){
    	if(getActivity() != null) { //getActivity() kann im manchen situationen NULL sein und crashen!!!
    		getActivity().setProgressBarIndeterminateVisibility(false);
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
        
        Bundle bundle = this.getArguments();
        // getArguments returns null when no arguments were set, so this fragment must always be
        // given a bundle with "category" and "pos".
        category = bundle.getString("category");

        feed    =   new RSSFeed();
        adapter =   new LazyAdapter(this, mStrings);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Asks a previous download to stop before a new one is started over the same list and
        // adapter.
        if (task!=null){
            task.cancel(true);
            task = null;
        }
        getActivity().setProgressBarIndeterminateVisibility(true);
        task        =   new GetDataTask(bundle.getString("pos"),this,mStrings, adapter, feed, new FragmentCallback() {
            public void onTaskDone() {
                methodThatDoesSomethingWhenTaskIsDone();
            }
        });
    	
        task.execute("http://www.newsportal.example/category/" + category + "/feed/");
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getRssItemIdAndOpenWebView(position);
			}});
        
    }
    
  //open webview event with desired post (or item) id from guid String
    public void getRssItemIdAndOpenWebView(int pos) {
    	String post;
    	try {
    		// get on a LinkedList walks the list, so its cost grows with pos; an out-of-range
    		// position throws and is caught below.
    		RssItem item = mStrings.get(pos);
        	String s = item.get_guid();
        	// The post id is the text after the last '=': a guid ending in "?p=123" yields "123",
        	// giving NEWS_URL + "123". With no '=', idx is -1 and the whole guid is used.
        	int idx = s.lastIndexOf("=");
        	post = s.substring(idx + 1);
        	String postUrl = MyApplication.NEWS_URL + post;
        	
        	Intent i = new Intent();
        	Bundle b = new Bundle();
        	i.setClass(getActivity().getApplicationContext(), ContentWebView.class);
        	//intent contains the url now
        	b.putString("url", postUrl);
        	i.putExtras(b);
        	startActivityForResult(i, 666);	
    	} catch (Exception e) {
    		// Any failure here, such as a bad position, a null guid or a detached fragment, is
    		// only printed, and the tap does nothing.
    		e.printStackTrace();
    	}
    }
        
}
