/*
 * Hosts a ViewPager with one fragment per entry of PAGES, plus a search box in the options menu.
 * The pager adapter creates each fragment with its category name and page index as arguments.
 * While the activity is resumed, a receiver listens for the filter's action and turns off the
 * title-bar spinner that the fragments switch on. That happens once a "stop" message arrives.
 */
package com.al.dsmportable;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.Window;
import android.widget.SearchView;

import com.al.dsmportable.util.TaskPurposeEnum;

//launcher: one page per feed category
public class MainActivity extends FragmentActivity {

	// Search has its own screen and Other is no category, so neither gets a page.
	private static final TaskPurposeEnum[] PAGES = {
		TaskPurposeEnum.Mixes, TaskPurposeEnum.Tunes, TaskPurposeEnum.Artists, TaskPurposeEnum.Labels
	};

	//hides the progress indicator when a task reports "stop"
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other action values are ignored. A "stop" from any page hides the spinner, whatever
			// its pos, even if other pages are still loading.
			if ("stop".equals(intent.getStringExtra("action"))) {
				setProgressBarIndeterminateVisibility(false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.searchview_in_menu, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		// Binds the search view to SearchableActivity's searchable configuration, so a submitted
		// query starts that activity with ACTION_SEARCH.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
		return true;
	}

	/**
	 * Registering here and unregistering in onPause keeps the receiver registered at most once. A
	 * "stop" sent while the activity is paused is never seen, so the spinner can stay on after
	 * returning.
	 */
	protected void onResume() {
		IntentFilter filter = new IntentFilter("com.toxy.LOAD_URL");
		registerReceiver(mIntentReceiver, filter);
		super.onResume();
	}

	protected void onPause() {
		unregisterReceiver(mIntentReceiver);
		super.onPause();
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The pager only asks for positions 0 to getCount()-1, so position indexes PAGES
			// directly, e.g. 2 gives Artists.
			TaskPurposeEnum page = PAGES[position];
			// Only Artists gets the grid backed by the content provider; every other category uses
			// RssFragment.
			Fragment fragment = page == TaskPurposeEnum.Artists ? new ArtistsFragment() : new RssFragment();
			Bundle args = new Bundle();
			// The category is the enum name in lower case, e.g. Mixes gives "mixes".
			args.putString("category", page.name().toLowerCase());
			// The index is passed as a string; ArtistsFragment hands it to its loading task.
			args.putString("pos", String.valueOf(position));
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are the enum names exactly as declared, not lower-cased like the category
			// argument.
			return PAGES[position].name();
		}
	}
}
