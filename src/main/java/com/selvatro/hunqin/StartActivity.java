/*
 * Acts as a splash screen that prepares shared state in LoginDate and UIloding, then after three
 * seconds opens MainActivity and finishes itself. onCreate starts three independent worker
 * threads. One inflates two layouts, one records the screen size and requests live weather, and
 * one logs in again with saved credentials. None of them is awaited, and the later weather
 * callback fills in the shared city and province.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.LocationManagerProxy;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.UIloding;
import com.selvatro.unit.HQQInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StartActivity extends Activity implements AMapLocalWeatherListener{
	String name, pass;
	private LocationManagerProxy mLocationManagerProxy;
	// 天气
		private String mLocationTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LogoutUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_start);
		LoginDate.isfirst = true;
		LoginDate.isfirst1 = true;
		// Both layouts are inflated with a null parent, so they are stored in UIloding as detached
		// views.
		new Thread() {
			public void run() {
				LayoutInflater mInflater = getLayoutInflater();
				UIloding.view1 = mInflater.inflate(R.layout.hunqinone,
						null);
				UIloding.view2 = mInflater.inflate(R.layout.hunqintwo,
						null);
			}
		}.start();
		new Thread() {
			public void run() {
				DisplayMetrics dm = new DisplayMetrics();
				StartActivity.this.getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeigh = dm.heightPixels;
				LoginDate.hight = screenHeigh;
				LoginDate.width = screenWidth;
				// init is called on this thread, so it runs only after the screen size has been
				// stored in LoginDate.
				init();
			}
		}.start();
		new Thread() {
			public void run() {
				login();
			}
		}.start();
		// This Handler is created on the main thread, so the switch to MainActivity runs there
		// 3000 ms after onCreate, whether or not the three threads have finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.e("qyh", "qyh001");
				Intent intent = new Intent(StartActivity.this,
						MainActivity.class);
				Log.e("qyh", "qyh002");
				startActivity(intent);
				Log.e("qyh", "qyh003");
				StartActivity.this.finish();
				Log.e("qyh", "qyh004");
			}
		}, 3000);
	}

	/**
	 * Resolves the session from the Login reply. A result of "false" sets login to false and
	 * clears userId, while any other result value changes nothing. If reading "result" throws, the
	 * reply is parsed for a list array. A null reply changes nothing, and any other exception,
	 * including one from the list parsing, sets login to false.
	 */
	private void login() {
		read();
		JSONTokener jsonParser;
		JSONObject person;
		try {
			String json_resule = HQQInterface.InvokeServie("Login?uname="
					+ HQQInterface.encode(name) + "&pwd=" + HQQInterface.encode(pass));
			if (json_resule != null) {

				jsonParser = new JSONTokener(json_resule);
				person = (JSONObject) jsonParser.nextValue();
				String result = null;
				try {
					result = person.getString("result");
					if (result == null || result.equals("false")) {
						LoginDate.login = false;
						// A city already set, for example by the weather callback, is kept; only a
						// null becomes empty.
						if (LoginDate.usercity == null)
							LoginDate.usercity = "";
						LoginDate.userId = "";

					}
				} catch (Exception e) {
					// no "result" field: the response carries the user list
					person = new JSONObject(json_resule);
					JSONArray jsonArray = (JSONArray) person.get("list");
					// Each entry overwrites userId, username and utype, so with several entries
					// the last one wins.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject) jsonArray.get(i);

						LoginDate.userId = o.getString("id");
						LoginDate.username = o.getString("title");
						LoginDate.utype = o.getString("utype");
						// The server city is taken only when no city is set yet, so a city already
						// written by onWeatherLiveSearched takes precedence.
						if (LoginDate.usercity == null
								|| LoginDate.usercity.equals(""))
							LoginDate.usercity = o.getString("city");
						LoginDate.userId = o.getString("id");
						LoginDate.login = true;
					}
				}
			}
		} catch (Exception e2) {
			LoginDate.login = false;
		}
	}

	private void read() {
		SharedPreferences settings = getSharedPreferences("shared_file", MODE_PRIVATE);
		// When nothing has been saved, both are null and are handed to HQQInterface.encode as is.
		name = settings.getString("userId",null);
		pass = settings.getString("pass",null);
		
	}
	private void init() {
		mLocationManagerProxy = LocationManagerProxy
				.getInstance(this);
		// Only live weather is requested; its result arrives through onWeatherLiveSearched on this
		// listener.
		mLocationManagerProxy.requestWeatherUpdates(
				LocationManagerProxy.WEATHER_TYPE_LIVE, this);
	}


	@Override
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast arg0) {
	}

	@Override
	public void onWeatherLiveSearched(AMapLocalWeatherLive aMapLocalWeatherLive) {
		// The null check comes first because getAMapException is called on the result. An error
		// code of 0 marks a successful lookup; any other code leaves the shared city and province
		// unchanged.
		if (aMapLocalWeatherLive != null
				&& aMapLocalWeatherLive.getAMapException().getErrorCode() == 0) {
			mLocationTextView = aMapLocalWeatherLive.getCity();
			LoginDate.usercity = checkcity(mLocationTextView);
			LoginDate.userprovince = aMapLocalWeatherLive.getProvince();
			Log.e("qyh", "city===" + LoginDate.userprovince);
		}
	}

	// strips a trailing "市" (city) suffix
	private String checkcity(String ss) {
		// For example, 广州市 yields 广州, while a name without the suffix is returned as given.
		if (ss.substring(ss.length() - 1).equals("市"))
			return ss.substring(0, ss.length() - 1);
		return ss;
	}
	
	@Override
	protected void onPause() { 
		super.onPause();
		// Releases the location proxy on every pause, which includes the finish that follows the
		// switch to MainActivity.
		mLocationManagerProxy.destroy();
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}
}
