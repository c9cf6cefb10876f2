/*
 * Activity that shows one web page in a WebView with JavaScript, DOM storage and file access
 * turned on. The page's URL arrives as the "url" extra of the starting intent. A title-bar
 * progress indicator is shown while loading, and the WebViewClient hides it when a page finishes.
 * Links outside the news site and downloads are handed to other apps through ACTION_VIEW intents.
 * When the show_ads resource flag is set, a banner ad is added to the ads layout. Back steps
 * through page history before leaving, and onDestroy releases the ad and clears the cache.
 */
package com.al.dsmportable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

//the webview class

public class ContentWebView extends Activity {
	
	private WebView mWebView;
	private AdView adView1;
	private boolean showAds = false;
		
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress feature must be requested before setContentView, or the window throws; the
        // indicator calls below depend on it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        // getActionBar exists from API 11, matching the TargetApi annotation, and returns null
        // when the theme has no action bar.
        getActionBar().setDisplayUseLogoEnabled(true);
        getActionBar().setTitle("");
        
        setContentView(R.layout.contentwebview);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        showAds = getResources().getBoolean(R.bool.show_ads);
        if(showAds == true) {
        
        // Create an ad.
        	LinearLayout layout = (LinearLayout)findViewById(R.id.ads);
            adView1 = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID" );
            
            // Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
            layout.addView(adView1);
            // Initiate a generic request to load it with an ad.
            adView1.loadAd(new AdRequest());
            
        }
        	
        //get url from intent
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so starting this activity
        // without a "url" extra fails here.
        String url = (String) bundle.get("url");
        
        mWebView = (WebView) findViewById( R.id.contentwebview );
        
        mWebView.getSettings().setJavaScriptEnabled( true ); // enable javascript
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        final Activity activity = this;
        mWebView.setWebViewClient(new WebViewClient() {
            // Load errors are reported only as a short toast carrying the WebView's description
            // text.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Sorry! " + description, Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean urlHandled = false;

                // links leaving the site are opened externally
                if(url != null) {
                    if (!url.startsWith("http://www.newsportal.example")) {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        urlHandled = true;
                    }
                }

                return urlHandled;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once per finished page, including pages reached by tapped links, and hides
                // the indicator shown in onCreate.
                ContentWebView.this.setProgressBarIndeterminateVisibility(false);
            }
         });
        mWebView.setDownloadListener(new DownloadListener() {
            
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                // Nothing is saved here; the download URL goes to whichever app handles
                // ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        
        mWebView.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );
        mWebView.getSettings().setBuiltInZoomControls(false);
       
        mWebView.loadUrl( url );
        // loadUrl returns before the page loads, so the indicator stays visible until
        // onPageFinished hides it.
        setProgressBarIndeterminateVisibility(true);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed while the WebView has history, so each press returns to the previous
	    // page.
	    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
	        mWebView.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to
		// the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home (Up) button in the action bar closes this activity.
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	protected void onDestroy() {
		// adView1 is created only when show_ads is true, hence the null check.
		if(adView1 != null) {
			adView1.destroy();
		}
		super.onDestroy();
		if(mWebView != null) {
			// Passing true also deletes the WebView's disk cache files, not only the memory cache.
			mWebView.clearCache(true);
		}
	}

}
