/*
 * Starts SearchableActivity with an ACTION_SEARCH intent under Robolectric, with the local site
 * running. The tests check the result list, the post a tap opens, up navigation and the no-results
 * path. The first test holds the download back to show that results reach the list only when the
 * main looper runs. The second just waits until the activity finishes itself.
 */
package com.al.dsmportable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import newsportal.Site;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {

    private Site site;

    @Before
    public void startSite() throws Exception {
        site = Site.start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    private FragmentActivity search(String term) {
        // SearchManager.QUERY carries the term, as a submission from the menu's SearchView would.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, term);
        return Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
    }

    @Test
    public void listsMatchesOpensOneAndGoesUp() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        FragmentActivity activity = search("label focus");
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(android.R.id.list);
        Start.runOffMain(background);
        // the results change on the main thread only
        assertEquals(0, list.getAdapter().getCount());
        // Idles the main looper until results show, for up to ten seconds.
        Start.idleUntil(() -> list.getCount() > 0);

        // The action bar title is the term exactly as typed.
        assertEquals("label focus", activity.getActionBar().getTitle());
        assertEquals(2, list.getCount());
        assertEquals("Label Focus: Northside", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString());
        assertEquals("Label Focus: Tidal", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text)).getText().toString());

        // Position 1 is the second result, which must open post 302.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(MyApplication.NEWS_URL + "302", started.getStringExtra("url"));

        // android.R.id.home is the up button. CLEAR_TOP together with SINGLE_TOP brings an
        // existing MainActivity to the front instead of stacking a new one.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, up.getFlags());
    }

    @Test
    public void noMatchTellsSoAndCloses() throws Exception {
        FragmentActivity activity = search("nothing like this");
        // Gives up after ten seconds, in which case the next assertion fails.
        Start.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The toast text is compared exactly, so any change to its wording breaks this test.
        assertEquals("No Results found for your search! Please try another term...", ShadowToast.getTextOfLatestToast());
    }
}
