/*
 * Runs MainActivity under Robolectric against the local site, which is started before and stopped
 * after each test. The tests check the first list page, the artists grid and the search menu item.
 * Site.start points the JVM's HTTP proxy at that site, so the app's feed downloads reach it. The
 * tests hold back or wait for the loading tasks with Start's helpers, then read rows through the
 * adapters' getView.
 */
package com.al.dsmportable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.SearchView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Site site;

    @Before
    public void startSite() throws Exception {
        site = Site.start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageListsItsCategoryAndTappingARowOpensThePost() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queues each AsyncTask's background work instead of running it, so the test decides when
        // the downloads happen.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work so the pager creates its first fragments and their tasks
        // get queued.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" plus the pager id and
        // position, so this finds page 0.
        Adapter shown = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0")).getListView().getAdapter();
        // The queued work runs and finishes on another thread before the next assertion, while the
        // main looper is left idle.
        Start.runOffMain(background);
        // the rows change on the main thread only
        assertEquals(0, shown.getCount());
        // Start.page idles the main looper until the list has rows, which delivers the results.
        AdapterView<?> list = Start.page(activity, 0);

        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Deep Winter Mix", text(row, R.id.text));
        assertEquals("Two hours of deep house & techno.", text(row, R.id.teaser));
        // The feed date is shown as day.month.year.
        assertEquals("20.01.2013", text(row, R.id.text_date));
        // a post without an image gets the default one
        View noImage = list.getAdapter().getView(1, null, list);
        assertEquals("http://media.example/wp-content/uploads/2010/09/new_design-150x150.jpg",
                noImage.findViewById(R.id.image).getTag());

        // Position 1 with id 1 is the second row; the listener uses the position, so that post,
        // 102, must open.
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(MyApplication.NEWS_URL + "102", started.getStringExtra("url"));
    }

    @Test
    public void artistsPageShowsEachArtistOnceAndOpensItsPost() throws Exception {
        // Two online loads check that a reload refills the table without duplicating artists. The
        // third load runs with the site down.
        for (int load = 0; load < 3; load++) {
            if (load == 2) {
                // offline: the stored artists stay, and the page still hears "stop"
                site.stop();
                // Clearing here leaves only broadcasts sent during the offline load for the final
                // assertion to match.
                shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            }
            FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
            AdapterView<?> grid = Start.page(activity, 2);

            assertEquals(3, grid.getCount());
            assertEquals("Mira Sol", text(grid.getAdapter().getView(0, null, grid), R.id.text));
            assertEquals("The Pale Lights", text(grid.getAdapter().getView(2, null, grid), R.id.text));

            // The view can be null because the click listener only uses the position.
            grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ContentWebView.class.getName(), started.getComponent().getClassName());
            assertEquals(MyApplication.NEWS_URL + "402", started.getStringExtra("url"));
        }
        // After the clear above, a "stop" with pos "2" can only come from the offline load, which
        // shows that a failed download still ends the spinner.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "stop".equals(i.getStringExtra("action")) && "2".equals(i.getStringExtra("pos"))));
    }

    @Test
    public void menuHoldsTheSearchView() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = new RoboMenu(activity);
        // A Robolectric menu lets onCreateOptionsMenu run directly and be checked for true.
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem search = menu.findItem(R.id.search);
        // MainActivity casts this action view to SearchView, so the menu resource must supply one.
        assertTrue(search.getActionView() instanceof SearchView);
    }
}
