/*
 * Host activity for the search results. It requests the title-bar progress indicator before
 * inflating the search_fragment layout, then shows the indicator. While resumed, it listens for
 * the "com.toxy.LOAD_URL" broadcast and hides the indicator when one arrives. The action bar's Up
 * button returns to the declared parent activity, reusing an existing instance rather than
 * stacking a new one.
 */
package com.al.dsmportable;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.Window;

public class SearchableActivity extends FragmentActivity{

	//hides the progress indicator when a LOAD_URL broadcast arrives
	   private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {		
			@Override
			public void onReceive(Context context, Intent intent) {
				setProgressBarIndeterminateVisibility(false);
				}
		};

	  @SuppressLint("NewApi")
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        setProgressBarIndeterminateVisibility(true);
	        
	        setContentView(R.layout.search_fragment);
	        
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	  
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		    case android.R.id.home:
		        // Home (Up) button in the action bar: navigate up to the
		        // logical parent activity.
		    	Intent upIntent = NavUtils.getParentActivityIntent(this);
		    	// CLEAR_TOP with SINGLE_TOP brings an existing parent to the front instead of
		    	// creating another. getParentActivityIntent returns null when no parent is
		    	// declared.
		    	upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	NavUtils.navigateUpTo(this, upIntent);
		        return true;
		    default:
		        return super.onOptionsItemSelected(item);
		    }
		}

	    protected void onResume(){
			// Registering here and unregistering in onPause keep the calls paired, since
			// unregistering a receiver that is not registered throws.
			IntentFilter filter = new IntentFilter("com.toxy.LOAD_URL");
				registerReceiver(mIntentReceiver, filter);		
			super.onResume();
			}
		
		protected void onPause() {
			unregisterReceiver(mIntentReceiver);
			super.onPause();
			}
		
	}
