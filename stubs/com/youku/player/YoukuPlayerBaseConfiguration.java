// Stand-in for the Youku player SDK's configuration: it only keeps the application it was made for.
package com.youku.player;

import android.app.Activity;
import android.app.Application;

public abstract class YoukuPlayerBaseConfiguration {
	public final Application context;

	public YoukuPlayerBaseConfiguration(Application context) {
		this.context = context;
	}

	public abstract Class<? extends Activity> getCachedActivityClass();

	public abstract Class<? extends Activity> getCachingActivityClass();

	public abstract String configDownloadPath();
}
