// Stand-in for the AMap location SDK: receives the live weather, which carries the city.
package com.amap.api.location;

public interface AMapLocalWeatherListener {
	void onWeatherLiveSearched(AMapLocalWeatherLive live);

	void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast);
}
