// Stand-in for the AMap location SDK: a forecast; the stand-in never reports one.
package com.amap.api.location;

public class AMapLocalWeatherForecast {
}
