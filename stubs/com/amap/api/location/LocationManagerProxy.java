// Stand-in for the AMap location SDK: there is no device to locate, so the city and province come
// from the system properties hunqin.location.city and hunqin.location.province. Each request is
// answered once on the main thread, with error code 12 when no city is set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
	public static final int WEATHER_TYPE_LIVE = 1;
	public static final int NO_LOCATION = 12;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestWeatherUpdates(int type, final AMapLocalWeatherListener listener) {
		final String city = System.getProperty("hunqin.location.city");
		final String province = System.getProperty("hunqin.location.province", city);
		handler.post(new Runnable() {
			public void run() {
				int error = city == null || city.length() == 0 ? NO_LOCATION : 0;
				listener.onWeatherLiveSearched(new AMapLocalWeatherLive(city, province,
						new AMapLocException(error)));
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
