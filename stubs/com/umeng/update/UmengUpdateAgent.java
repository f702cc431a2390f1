// Stand-in for Umeng's update agent: there is no update server, so every check finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void forceUpdate(Context context) {
		Log.i("UmengUpdateAgent", "no update");
	}

	public static void setUpdateOnlyWifi(boolean value) {
	}

	public static void setDeltaUpdate(boolean value) {
	}
}
