/*
 * Runs once at process start: makes the HunQinRen folder on external storage if absent, then
 * builds the Youku player configuration, returning null for its cache activities and download
 * path.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.youku.player.YoukuPlayerBaseConfiguration;

import java.io.File;

public class MyApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		File f = new File(Environment.getExternalStorageDirectory() + "/HunQinRen/");
		if (!f.exists()) {
			    f.mkdir();
		}
	    configuration = new YoukuPlayerBaseConfiguration(this) {
	
			@Override
			public Class<? extends Activity> getCachedActivityClass() {
				return null;
			}
	
			@Override
			public String configDownloadPath() {
				return null;
			}
	
			@Override
			public Class<? extends Activity> getCachingActivityClass() {
				return null;
			}
	    };
	}
	/**
	 * Static so other code can read it without an Application reference; it stays null until
	 * onCreate runs.
	 */
	public static YoukuPlayerBaseConfiguration configuration;
}
