// Stand-in for the AMap location SDK: the live weather of where the device is, with its city.
package com.amap.api.location;

public class AMapLocalWeatherLive {
	private final String city, province;
	private final AMapLocException exception;

	public AMapLocalWeatherLive(String city, String province, AMapLocException exception) {
		this.city = city;
		this.province = province;
		this.exception = exception;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
