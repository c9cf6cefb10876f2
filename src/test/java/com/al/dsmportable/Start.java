/*
 * Besides the printing entry point, holds the waiting helpers the other tests share. run stops the
 * site in finally, even when browsing or searching throws. page, idleUntil and runOffMain are
 * needed because the app's downloads run on their own threads, while Robolectric advances the main
 * looper only when told.
 */
package com.al.dsmportable;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import newsportal.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on its host here: the stand-in site, then MainActivity under Robolectric, printing
 * each page's rows. With -Dquery=TERM it starts SearchableActivity with that term instead.
 * Run: mvn -q test -Dtest=Start [-Dquery=TERM]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Site site = Site.start();
        try {
            String query = System.getProperty("query");
            if (query == null) {
                browse();
            } else {
                search(query);
            }
        } finally {
            site.stop();
        }
    }

    private void browse() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Selecting each page makes the pager build its fragment before page() looks it up by tag.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            System.out.println("== " + pager.getAdapter().getPageTitle(i));
            print(page(activity, i));
        }
    }

    private void search(String query) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        FragmentActivity activity = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(android.R.id.list);
        // Stops waiting on either outcome: rows have arrived, or the activity is closing after its
        // no-results toast.
        idleUntil(() -> list.getCount() > 0 || activity.isFinishing());
        System.out.println("== " + activity.getActionBar().getTitle());
        if (activity.isFinishing()) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        print(list);
    }

    /** The list or grid of the pager's page at position, once its task has filled it. */
    static AdapterView<?> page(FragmentActivity activity, int position) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" pattern.
        // Position 2 is the only grid because Artists is third in MainActivity's PAGES.
        AdapterView<?> list = (AdapterView<?>) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()
                .findViewById(position == 2 ? R.id.gridView : android.R.id.list);
        // Waits for at least one row for up to ten seconds; if none arrive, the list is still
        // returned, empty.
        idleUntil(() -> list.getCount() > 0);
        // Rows of the artists grid arrive one insert at a time: let the task finish.
        long end = System.currentTimeMillis() + 500;
        // idleUntil keeps running the looper for the whole 500 ms, so rows inserted in that window
        // reach the grid; list pages just wait.
        idleUntil(() -> System.currentTimeMillis() > end);
        return list;
    }

    private static void print(AdapterView<?> list) {
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            // Views a row layout lacks are skipped, so each row prints whichever of the three
            // fields it has.
            for (int id : new int[] {R.id.text, R.id.text_date, R.id.teaser}) {
                TextView text = (TextView) row.findViewById(id);
                if (text != null) {
                    // The separator goes only between fields, e.g. "Title | 20.01.2013 | teaser".
                    line.append(line.length() > 0 ? " | " : "").append(text.getText());
                }
            }
            System.out.println(line);
        }
    }

    /** Runs the tasks' queued background work on another thread and waits for it, leaving the main looper be. */
    static void runOffMain(List<Runnable> background) throws InterruptedException {
        // Runs the queued work in order on one new thread, and join blocks until all of it has
        // finished. An exception ends that thread early and is not rethrown to the caller.
        Thread worker = new Thread(() -> background.forEach(Runnable::run));
        worker.start();
        worker.join();
    }

    /** Runs the main looper until done holds or ten seconds pass; the app's tasks run on their own threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs pending main-looper work, then sleeps 20 ms so background threads can
        // post. After ten seconds it returns without error and leaves the caller's assertions to
        // fail.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle delivers anything posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }
}
