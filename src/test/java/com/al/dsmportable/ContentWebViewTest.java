/*
 * Checks ContentWebView under Robolectric. Started with a url extra, it must load exactly that URL
 * and fill the ads row with one view. Its WebViewClient must keep post URLs inside the web view
 * and hand any other URL to the system as an ACTION_VIEW intent.
 */
package com.al.dsmportable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentWebViewTest {

    @Test
    public void loadsThePostAndHandsOutsideLinksOn() {
        String url = MyApplication.NEWS_URL + "101";
        Intent intent = new Intent().putExtra("url", url);
        Activity activity = Robolectric.buildActivity(ContentWebView.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.contentwebview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // the ad stand-in fills the banner row
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ads)).getChildCount());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads the link itself, so no activity may have been started.
        assertFalse(client.shouldOverrideUrlLoading(webView, MyApplication.NEWS_URL + "102"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // true means the client took the link over, and the started intent must carry it as data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/page"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://elsewhere.example/page", view.getDataString());
    }
}
