/*
 * Application subclass that stores itself in static fields when constructed, so other classes can
 * reach it and its context without a Context argument. On creation it initialises the shared image
 * loader once for the process, with a stub image, memory caching and disk caching. It also holds
 * the base URLs to which callers append a post id or an encoded search term.
 */
package com.al.dsmportable;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

//main application class

public class MyApplication extends Application {

	private static MyApplication s_instance;
	private static Context context;

	public MyApplication() {
		s_instance = this;
		context = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//fixed only image which will be used as stub
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stub).cacheInMemory(true).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getAppContext()).defaultDisplayImageOptions(defaultOptions)
				.build();
		// Must run before any displayImage call, such as the ones in CleverAdapter, which all use
		// this same instance.
		ImageLoader.getInstance().init(config);
		
	}
	
	static String NEWS_URL = "http://www.newsportal.example/android/news_update.php?post=";
	static String SEARCH_URL = "http://www.newsportal.example/android/searchresult.php?term=";
	
	
    public static MyApplication getApplication(){  
    	return s_instance;  
    }
    
    public static Context getAppContext() {
    	
        return MyApplication.context;
    }

}
