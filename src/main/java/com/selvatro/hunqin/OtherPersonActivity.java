/*
 * Shows another user's profile, favourite state and event calendar, with video playback of that
 * user's clip. onCreate reads "otherid" from the launching intent, then starts background threads
 * that query the server for the profile, the event dates and the favourite state. Each thread
 * posts a Message to one of the main-thread Handlers (hd, handler, handler1, handler3), which
 * update the views. The threads and handlers share the fields collect, datelist, vid and sss and
 * the static fields of PerdonInfo, ImageLists and LoginDate. Every lifecycle and key callback is
 * forwarded to the player manager built in youkushuju.
 */
package com.selvatro.hunqin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatro.app.ImageLists;
import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.PerdonInfo;
import com.selvatro.photos.ImageGridActivity;
import com.selvatro.unit.HQQInterface;
import com.selvatro.unit.RoundImageView;
import com.youku.player.ApiManager;
import com.youku.player.VideoQuality;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OtherPersonActivity extends Activity {

	/**
	 * Built in youkushuju; onStart, onResume, onPause, onStop, onDestroy, onLowMemory, key, search
	 * and back handling all forward to it.
	 */
	private YoukuBasePlayerManager basePlayerManager;
	private YoukuPlayerView mYoukuPlayerView;
	/**
	 * Assigned only in the manager's onInitializationSuccess callback, so it stays null until the
	 * player view has finished initialising.
	 */
	private YoukuPlayer youkuPlayer;
	private boolean isFromLocal = false;
	private String local_vid;
	/**
	 * Set only by the date picker in cl; setdate splits it on hyphens to move the calendar, and it
	 * stays null until a date is picked.
	 */
	String date = null;
	/**
	 * Video id cut from the profile's video_url by checkurl on the profile thread; the play button
	 * passes it to playVideo.
	 */
	private String vid;
	private Calendar c;
	String otherid;
	ImageView btn;
	RoundImageView other_icon;
	private Button btn_share;
	private Button btn_start;
	private Button btn_back;
	private Button btn_collect;
	String photo_video;
	private Button weixin;
	private Button name;
	private Button phone;
	private Button qq;
	private Button gexingqianming;
	private Button yewufanwei;
	RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl10, full;
	private RelativeLayout title;
	EditText ed1;
	LinearLayout ll_popup, video_layout;
	RadioGroup rg1;
	TextView tw8, tw9, tw10, msg1;
	/**
	 * Lets the play button start playback once: it is cleared only after playVideo returns without
	 * throwing.
	 */
	private boolean first=true;
	private ScrollView sc;
	private Dialog progressDialog;
	 ScrollView scv;
	/**
	 * Favourite flag written on worker threads before they post to handler3, and read on the main
	 * thread by collection() and the favourite button.
	 */
	private Boolean collect = false;
	RelativeLayout view_video, pro;

	private static final int COLOR_BG = Color.parseColor("#ffeeeeee");
	TextView popupwindow_calendar_month;
	int width;

	@SuppressLint("HandlerLeak")
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				pro.setVisibility(View.GONE);
				sc.setVisibility(View.VISIBLE);
				break;

			}
		}
	};
	/**
	 * Dates currently marked on the calendar, filled by setdate from datelist and updated by the
	 * date picker through panduan.
	 */
	List<String> list = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_otherperson);
		try {

			LogoutUtil.getInstance().addActivity(OtherPersonActivity.this);

			// Missing extra leaves otherid null, and string concatenation then puts the text
			// "null" into every request built from it.
			otherid = this.getIntent().getStringExtra("otherid");

			// Cleared so that the shared field holds only what the profile response below writes
			// into it (sss[13]).
			PerdonInfo.action_data = "";
			// Safe to run before findId: its thread reports through handler, whose messages are
			// handled on the main thread only after onCreate returns, by which time findId has
			// bound ed1, btn and other_icon.
			getOtherUserInfo();

			findId();
			// datelist is usually still null when dangqiid calls setdate just below; the thread
			// posts message 13 so setdate runs again once the dates arrive.
			dateget();
			dangqiid();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            
			// Sets up the player before the favourite check; a player failure is printed and the
			// rest of onCreate continues.
			youkushuju();

			checkIsFav();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否已经收藏的方法
	 */
	private void checkIsFav() {
		// Runs only when LoginDate.userId is set; otherwise the button keeps its layout
		// background. Either answer posts 3 to handler3, which only redraws the button. A null
		// reply or any exception posts 0 to handler instead, which shows the general
		// request-failure toast and touches no dialog.
		new Thread() {
			public void run() {
				try{
					if (LoginDate.userId != null) {
					try {

						String result = HQQInterface.InvokeServie("CheckIsFav?my_id=" + LoginDate.userId + "&fav_user_id=" + otherid);
						if (result != null) {
							// The reply is JSON whose "result" field is the text "true" when this
							// user is already a favourite; any other value counts as not
							// favourited.
							String s = JsonOpen.JsonOpen1(result, "result");
							if (s.equals("true")) {
								collect = true;
								Message msg = new Message();
								msg.what = 3;
								handler3.sendMessage(msg);
							} else {
								collect = false;
								Message msg = new Message();
								msg.what = 3;
								handler3.sendMessage(msg);
							}
						} else {
							collect = false;
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						collect = false;
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					super.run();
				}
					
				}catch(Exception e){
					e.printStackTrace();
				}
				}
		}.start();
	}

	/**
	 * Results of the favourite actions. Codes 0 to 2 come from the add path in onclick; 0, 4 and 5
	 * come from collectsetfalse; 3 comes from checkIsFav. Every code except 3 follows a tap that
	 * showed progressDialog, so each of them dismisses it.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				switch (msg.what) {
				case 0:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
					break;
				case 1:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
					break;
				case 2:
					progressDialog.dismiss();
					collection();
					Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_LONG).show();
					break;

				// No dismiss here, because checkIsFav runs at start-up without showing the dialog.
				case 3:
					collection();
					break;

				case 4:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "取消收藏失败，请先确定是否已经收藏该用户", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					progressDialog.dismiss();
					collection();
					Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
					break;

				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	/**
	 * 判断是否已经收藏，然后根据结果改变收藏按钮样式
	 */
	private void collection() {
		// Touches btn_collect, so it must run on the main thread; the worker threads reach it only
		// through handler3.
		if (collect) {
			btn_collect.setBackgroundResource(R.drawable.collection_on);
		} else {
			btn_collect.setBackgroundResource(R.drawable.collection_off);
		}

	}

	/**
	 * 取消收藏
	 */
	private void collectsetfalse() {
		// Cancel request for the favourite. "true" clears collect and posts 5; any other result
		// posts 4; a null reply or an exception while reading the result posts 0, which shows the
		// same failure toast as a failed add.
		new Thread() {
			public void run() {
				try{

					String result = HQQInterface.InvokeServie("CancelFav?my_id=" + LoginDate.userId + "&fav_user_id=" + otherid);
					if (result != null) {
						String s = JsonOpen.JsonOpen1(result, "result");
						try {
							if (s.equals("true")) {
								// collect is updated before the message is sent, so collection()
								// in handler3 case 5 already sees the new value.
								collect = false;
								Message msg = new Message();
								msg.what = 5;
								handler3.sendMessage(msg);
							} else {

								Message msg = new Message();
								msg.what = 4;
								handler3.sendMessage(msg);
							}
						} catch (Exception e) {
							Message msg = new Message();
							msg.what = 0;
							handler3.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 0;
						handler3.sendMessage(msg);
					}

				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}.start();

	}

	/**
	 * 获取活动日期
	 */
	private void dateget() {
		// Fetches this user's event dates. JsonOpen2 returns the values for the keys in the order
		// given, so index 1 is action_date, a comma-separated string split into datelist: "A,B"
		// becomes two entries. Message 13 then makes setdate mark them on the main thread.
		new Thread() {
			public void run() {
				try {
					String json_resule = HQQInterface.InvokeServie("GetActionDate?uid=" + otherid);
					String[] result1 = { "id", "action_date", };
					String resule2[] = JsonOpen.JsonOpen2(json_resule, "list", result1);

					datelist = resule2[1].split(",");

					Log.e("qyh", "qyhdatelist====" + resule2[1]);
					// The calendar is marked on the main thread once the dates are in.
					Message msg = new Message();
					msg.what = 13;
					handler.sendMessage(msg);
				} catch (Exception e) {
			
				}
			}
		}.start();
	}

	KCalendar calendar;
	/**
	 * Written by the dateget thread and read on the main thread in setdate once message 13
	 * arrives.
	 */
	String[] datelist;

	/**
	 * 获取当前日期
	 */
	private void dangqiid() {
		// Must run after findId, because it sets a listener on btn_back, which findId binds. This
		// replaces the onclick listener set there, and both listeners simply finish the activity.
		try{
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		c = Calendar.getInstance();
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		popupwindow_calendar_month.setOnClickListener(cl);
		btn_back.setOnClickListener(cl);
		// The label starts from the calendar's own current year and month and is kept in sync by
		// the date-changed listener below.
		popupwindow_calendar_month
				.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

		// At this point date is null and datelist is usually not yet loaded, so this call often
		// marks nothing.
		setdate();
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

			@Override
			public void onCalendarDateChanged(int year, int month) {

				popupwindow_calendar_month.setText(year + "年" + month + "月");

			}
		});

		// The previous and next month panels only page the calendar; the label is updated through
		// onCalendarDateChanged.
		RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calendar.lastMonth();
			}
		});

		RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calendar.nextMonth();
			}
		});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 在现实的时间设置上
	 */
	
	private void setdate() {
		// Year is the text before the first hyphen and month the text between the first and last
		// hyphen, so a zero-padded month such as 04 parses to 4. Only NumberFormatException is
		// caught here.
		try {
			if (date != null) {
				int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
				int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + "年" + month + "月");

				calendar.showCalendar(years, month);

				calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);

			}
			// Every loaded date is both added to list and painted, so list mirrors what the
			// calendar shows.
			if (datelist != null) {
				for (int i = 0; i < datelist.length; i++) {

					list.add(datelist[i]);
					Log.e("qyh", "qyhadd" + i);
					calendar.setCalendarDayBgColor(datelist[i], R.drawable.calendar_date_focused);

				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据id获取相册信息
	 */
	private void getphotos() {
		// Loads the user's album into the static ImageLists arrays, sized to the JSON list length,
		// so an empty list gives zero-length arrays and still posts 2. A null reply or a JSON
		// error posts 0. handler1 case 2 then starts ImageGridActivity.
		new Thread() {
			public void run() {
				try {

					String ss = HQQInterface.InvokeServie("GetUserPhotos?uid=" + otherid);
					if (ss != null) {
						try {
		
							JSONArray jsonArray = new JSONObject(ss).getJSONArray("list");
							ImageLists.imageurl = new String[jsonArray.length()];
							ImageLists.pic_id = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								// opt returns the element at the index as an Object, so it is cast
								// before its "pic_url" and "id" fields are read.
								JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
								ImageLists.imageurl[i] = jsonObjectSon.getString("pic_url");
								ImageLists.pic_id[i] = jsonObjectSon.getString("id");
							}
							if (ImageLists.imageurl == null) {
								Message msg = new Message();
								msg.what = 1;
								handler1.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 2;
								handler1.sendMessage(msg);
							}
						} catch (JSONException e) {
							Message msg = new Message();
							msg.what = 0;
							handler1.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 0;
						handler1.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * 判断这个日期是在这个表里
	 */
	private boolean panduan(String ss) {
		// Linear search that removes the first equal entry and reports whether one was found. The
		// date picker uses it as a toggle test: with list [A], picking A removes it, returns true
		// and the caller adds A back, leaving [A].
		boolean fg = false;
		int ii = 0;
		for (int i = 0; i < list.size(); i++) {
			if (ss.equals(list.get(i))) {
				fg = true;
				ii = i;
				break;
			}
		}
		if (fg == true) {
			list.remove(ii);
		}
		return fg;

	}

	/**
	 * 把列表里的日期拼成一个字符串
	 */
	private String outlist() {
		// Joins the dates, each preceded by two spaces: [A, B] gives "  A  B".
		String ss = "";
		for (int i = 0; i < list.size(); i++) {
			ss = ss + "  " + list.get(i);
		}
		return ss;

	}

	/**
	 * Listener for the play button, the month label, the album image and the back button.
	 */
	View.OnClickListener cl = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			try{
			switch (v.getId()) {
			
			case R.id.play_btn:
				// On the first tap, hides the preview, shows the quality choices and plays vid. If
				// the player has not initialised, youkuPlayer is null; the exception is caught
				// below before first is cleared, so a later tap tries again.
				if(first){
					view_video.setVisibility(View.GONE);
					rg1.setVisibility(View.VISIBLE);
					youkuPlayer.playVideo(vid);
					first=false;
				}
				
				break;
			case R.id.popupwindow_calendar_month:
				// The picker opens on the values held in c, which keeps the last picked date;
				// monthOfYear is zero-based, as Calendar expects.
				final DatePickerDialog dialog = new DatePickerDialog(OtherPersonActivity.this, new DatePickerDialog.OnDateSetListener() {
					@SuppressLint("NewApi")
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						c.set(year, monthOfYear, dayOfMonth);
						date = DateFormat.format("yyy-MM-dd", c).toString();
						if (date != null) {
							int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
							int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
							popupwindow_calendar_month.setText(years + "年" + month + "月");

							calendar.showCalendar(years, month);

							// A date already in list goes back into list and the method returns
							// early without painting it again; a new date is painted and appended.
							if (panduan(date)) {
								list.add(date);
								return;
							} else {
						
								calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
								list.add(date);
							}

						}
						view.setCalendarViewShown(false);

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				// Shows only the spinners, not the calendar widget, inside the picker.
				dialog.getDatePicker().setCalendarViewShown(false);
				dialog.show();

				break;
		
			case R.id.otherphotos:
				// On success handler1 does not dismiss this dialog; onStop does when the album
				// screen covers this one.
				progressDialog.show();
				getphotos();
				break;

			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	};

	/**
	 * Album results: 0 is a network or JSON failure, 1 is an album failure, and 2 opens the grid
	 * screen.
	 */
	Handler handler1 = new Handler() {
		@SuppressLint("HandlerLeak")
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 0:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
					break;
				case 1:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "相册信息获取失败", Toast.LENGTH_LONG).show();
					break;
				case 2:

					Log.e("qyh", "qyhphotos====" + ImageLists.imageurl.length);
					// Set on the shared PerdonInfo before ImageGridActivity starts, so that screen
					// can read whose album it is showing.
					PerdonInfo.whoifo = "other";
					Intent intent = new Intent(OtherPersonActivity.this, ImageGridActivity.class);
					startActivity(intent);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		};
	};
	/**
	 * 顶部按钮
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		// Top-bar buttons. The back case stops firing once dangqiid rebinds btn_back to cl.
		public void onClick(View arg0) {

			switch (arg0.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.btn_share:
				showShare();

				break;

			case R.id.btn_collect:
				
				// The current collect value chooses the request: cancel when it is already a
				// favourite, add otherwise. Both paths show the progress dialog first.
				if (collect) {
					msg1.setText("信息保存中");
					progressDialog.show();
					collectsetfalse();
				} else {
					msg1.setText("信息保存中");
					progressDialog.show();

					new Thread(new Runnable() {
						@Override
						public void run() {
							progressDialog.show();
							// A null result posts 0, "false" posts 1, and "true" sets collect and
							// posts 2. Any other value posts nothing, so the dialog stays up until
							// it is cancelled or onStop runs.
							String ss = JsonOpen.JsonOpen1(HQQInterface.InvokeServie("SetUserFav?my_id=" + LoginDate.userId + "&fav_user_id=" + otherid), "result");
							if (ss == null) {
								
								Message msg = new Message();
								msg.what = 0;
								handler3.sendMessage(msg);
							} else if (ss.equals("false")) {
								Message msg = new Message();
								msg.what = 1;
								handler3.sendMessage(msg);
							} else if (ss.equals("true")) {
								collect = true;
								Message msg = new Message();
								msg.what = 2;
								handler3.sendMessage(msg);
							}

						}
					}).start();

				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Profile results: 0 and 1 are failure toasts, 2 fills the views from PerdonInfo, 12 hides the
	 * play button when there is no video thumbnail, and 13 marks the loaded event dates.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					Toast.makeText(getApplicationContext(), "数据请求失败", Toast.LENGTH_LONG).show();

					break;
				case 1:
					Toast.makeText(getApplicationContext(), "用户信息获取失败", Toast.LENGTH_LONG).show();

					break;

				case 2:

					name.setText(PerdonInfo.title);
					phone.setText(PerdonInfo.mobile);
					qq.setText(PerdonInfo.qq);
					weixin.setText(PerdonInfo.weixin);
					gexingqianming.setText(PerdonInfo.user_ind);
					yewufanwei.setText(PerdonInfo.tag);
					ed1.setText(PerdonInfo.user_desc);
					// The avatar is fetched only when icon_url has at least 5 characters, so an
					// empty value keeps the default image. first_photo below is fetched without
					// any check.
					if (PerdonInfo.icon_url.length() >= 5) {
						new DownloadImageTask1().execute(PerdonInfo.icon_url);
					}
					new DownloadImageTask().execute(PerdonInfo.first_photo);
					
					break;
				case 12:
					btn_start.setVisibility(View.GONE);
					break;
				case 13:
					setdate();
					break;

				default:
					break;
				}
				// Calls the base Handler's handleMessage after every code, including unknown ones.
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 根据id获取对方的用户信息
	 */
	public void getOtherUserInfo() {
		// Binds the contact buttons and then loads the profile on a worker thread. Results go to
		// handler (2 fills the views, 0 is a failure) and hd (0 always reveals the page).
		try{
		name = (Button) findViewById(R.id.name);
		phone = (Button) findViewById(R.id.phone);
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// ACTION_CALL dials the number shown on the button directly, which needs the
				// CALL_PHONE permission; when that permission is missing, the exception is not
				// caught in this listener.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getText().toString()));
				startActivity(intent);

			}
		});
		qq = (Button) findViewById(R.id.qq);
		weixin = (Button) findViewById(R.id.weixin);
		gexingqianming = (Button) findViewById(R.id.Signature);
		yewufanwei = (Button) findViewById(R.id.business);

		new Thread() {
			public void run() {
				String ss = HQQInterface.InvokeServie("GetOtherUserInfo?uid=" + otherid + "&my_id="
						+ "");

				Log.e("qyh", "otherinfo+++" + ss);
				if (ss == null) {
					Message msg1 = new Message();
					msg1.what = 0;
					hd.sendMessage(msg1);
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else if (ss != null) {

					// The key order fixes the indices: sss[0] is id and sss[13] is action_date,
					// and they are copied one by one into PerdonInfo below.
					sss = new String[] { "id", "icon_url", "title", "mobile", "qq", "weixin", "user_ind", "tag", "city",
							"video_url", "user_desc", "is_fav", "first_photo", "action_date" };
					sss = JsonOpen.JsonOpen2(ss, "list", sss);

					String id = sss[0];

					// A missing id counts as a failed lookup and gets the same two messages as a
					// null reply.
					if (id == null) {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
						Message msg1 = new Message();
						msg1.what = 0;
						hd.sendMessage(msg1);
					} else if (id != null) {
						PerdonInfo.id = id;
						PerdonInfo.icon_url = sss[1];
						PerdonInfo.title = sss[2];
						PerdonInfo.mobile = sss[3];
						PerdonInfo.qq = sss[4];
						PerdonInfo.weixin = sss[5];
						PerdonInfo.user_ind = sss[6];
						PerdonInfo.tag = sss[7];
						PerdonInfo.city = sss[8];
						PerdonInfo.video_url = sss[9];
						PerdonInfo.user_desc = sss[10];
						PerdonInfo.is_fav = sss[11];
						PerdonInfo.first_photo = sss[12];
						PerdonInfo.action_data = sss[13];
						// The same video id is sent to the video service, whose "thumbnail" field,
						// with ".png" appended, is used as the preview image.
						vid = checkurl(PerdonInfo.video_url);
						String s1 = HQQInterface.YoukuInvokeServie(checkurl(PerdonInfo.video_url));
						photo_video = JsonOpen.JsonOpen1(s1, "thumbnail");
					
						// A null thumbnail posts 12, which hides the play button. A thumbnail
						// shorter than 5 characters neither downloads an image nor hides the
						// button.
						if (photo_video != null) {

							if (photo_video.length() >= 5) {

								new DownloadImageTask2().execute(photo_video + ".png");
							}
						} else {
							Message msg = new Message();
							msg.what = 12;
							handler.sendMessage(msg);
						}
						// Sent only after the video lookup returns, so the loading panel stays up
						// until both requests finish.
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
						Message msg1 = new Message();
						msg1.what = 0;
						hd.sendMessage(msg1);

					}
				}
			}
		}.start();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	/**
	 * Profile values in the key order set in getOtherUserInfo; only that thread writes and reads
	 * them.
	 */
	String[] sss;

	private void findId() {
		try{
		other_icon = (RoundImageView) findViewById(R.id.imageView1);
		// A single dialog is shared by every action on this screen; msg1 is its text view, and
		// each action resets the text before showing it.
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		msg1 = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg1.setText("信息获取中");
		scv = (ScrollView) findViewById(R.id.scrollView1);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(onclick);
		btn_collect = (Button) findViewById(R.id.btn_collect);

		btn_collect.setOnClickListener(onclick);
		btn = (ImageView) findViewById(R.id.otherphotos);

		btn.setOnClickListener(cl);
		view_video = (RelativeLayout) findViewById(R.id.video_view);
		full = (RelativeLayout) findViewById(R.id.full);
		title = (RelativeLayout) findViewById(R.id.title_ry);
		tw10 = (TextView) findViewById(R.id.textView10);
		ll_popup = (LinearLayout) findViewById(R.id.ll_popup);
		// sc and scv bind the same view; sc stays hidden until hd gets message 0.
		sc = (ScrollView) findViewById(R.id.scrollView1);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_start = (Button) findViewById(R.id.play_btn);
		btn_start.setOnClickListener(cl);
		pro= (RelativeLayout) findViewById(R.id.load_progress);
		btn_back.setOnClickListener(onclick);
		sc.setVisibility(View.GONE);
		
		rl1 = (RelativeLayout) findViewById(R.id.rl01);
		rl2 = (RelativeLayout) findViewById(R.id.rl02);
		rl3 = (RelativeLayout) findViewById(R.id.rl03);
		rl4 = (RelativeLayout) findViewById(R.id.rl04);
		rl5 = (RelativeLayout) findViewById(R.id.rl05);
		rl6 = (RelativeLayout) findViewById(R.id.rl06);
		rl7 = (RelativeLayout) findViewById(R.id.rl07);
		tw8 = (TextView) findViewById(R.id.textView8);
		tw9 = (TextView) findViewById(R.id.textView9);
	
		rl10 = (RelativeLayout) findViewById(R.id.rl10);	
		full = (RelativeLayout) findViewById(R.id.full);
		video_layout = (LinearLayout) findViewById(R.id.video_layout);
		ed1 = (EditText) findViewById(R.id.editText1);

		rg1 = (RadioGroup) findViewById(R.id.rg01);

		// 改变清晰度
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int radioButtonId = arg0.getCheckedRadioButtonId();
				switch (radioButtonId) {
				case R.id.radioButton1:
					change(VideoQuality.STANDARD);
					break;
				case R.id.radioButton2:
					change(VideoQuality.HIGHT);
					break;
				case R.id.radioButton3:
					change(VideoQuality.SUPER);
					break;
				}
			}
		});
		// Hidden until the first tap on the play button reveals it.
		rg1.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void change(VideoQuality videoQuality) {
		try{
			// A result of 0 means the player cannot switch to that quality, and a toast says so;
			// an exception's message is shown as a toast.
			int result = ApiManager.getInstance().changeVideoQuality(videoQuality, basePlayerManager);
			if (result == 0) {
				Toast.makeText(getApplicationContext(), "不支持此清晰度", 2000).show();
			}
		}catch(Exception e){
		Toast.makeText(getApplicationContext(), e.getMessage(), 2000).show();
		}
		
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		basePlayerManager.onBackPressed();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
		super.onConfigurationChanged(newConfig);
		basePlayerManager.onConfigurationChanged(newConfig);

		// In landscape, the title is hidden and the video area is sized from LoginDate.width (as
		// its height) and LoginDate.hight (as its width). Portrait restores the title, the
		// background and the wrap/match sizes, and resets the player's small-screen layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			title.setVisibility(View.GONE);
			android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) video_layout
					.getLayoutParams();
			
			linearParams.height = LoginDate.width;
			linearParams.width = LoginDate.hight;
			video_layout.setLayoutParams(linearParams);

		} else {
			title.setVisibility(View.VISIBLE);
			full.setBackgroundResource(R.drawable.kaixin_background);	
			android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) video_layout
					.getLayoutParams();
			linearParams.height = LayoutParams.WRAP_CONTENT;
			linearParams.width = LayoutParams.MATCH_PARENT;

			video_layout.setLayoutParams(linearParams);
			mYoukuPlayerView.setSmallScreenLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		basePlayerManager.onDestroy();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The player sees every key first; the activity's default handling runs, and its result is
		// returned, only when the manager asks for it.
		boolean result = basePlayerManager.onKeyDown(keyCode, event);

		if (basePlayerManager.shouldCallSuperKeyDown()) {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
		basePlayerManager.onLowMemory();
	}

	@Override
	protected void onPause() {

		super.onPause();
		basePlayerManager.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		basePlayerManager.onResume();
	}

	@Override
	public boolean onSearchRequested() {

		return basePlayerManager.onSearchRequested();
	}

	@Override
	protected void onStart() {

		super.onStart();
		basePlayerManager.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also closes the dialog left open after the album screen was launched.
		progressDialog.dismiss();
		basePlayerManager.onStop();
	}

	/**
	 * Cuts the video id from a URL. For "x/id_ABC==.html": splitting on "id_" gives "ABC==.html",
	 * splitting that on "==" gives "ABC", and the part before the first dot is still "ABC".
	 * Without "==", "ABC.html" also gives "ABC". A null string or one without "id_" throws, and
	 * the method returns null.
	 */
	private String checkurl(String string) {
		String ss = null;
		try {
           
			String[] s1 = string.split("id_");

			ss = s1[1];

			s1 = s1[1].split("==");
			ss = s1[0];
			ss = s1[0].split("\\.")[0];
		} catch (Exception e) {

		}
		return ss;
	}
	/**
	 * Album cover image; a null Drawable from a failed download clears the image.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			btn.setImageDrawable(result);
		}
	}//相册
	
	
	/**
	 * Avatar for the round image view; a failed download sets null.
	 */
	private class DownloadImageTask1 extends AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork1(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			other_icon.setImageDrawable(result);
		}
	}//头像

	/**
	 * Video preview, drawn as the background of the area covering the player until playback
	 * starts.
	 */
	private class DownloadImageTask2 extends AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork2(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			view_video.setBackgroundDrawable(result);
		}
	}//预览照片

	/**
	 * 下载图片
	 */
	private Drawable loadImageFromNetwork(String imageUrl) {
	// Opens the URL, decodes the stream into a Drawable and closes it. An IOException is logged
	// and yields null, any other exception also returns null, so callers must accept null. The
	// other two loaders differ only in the name passed to createFromStream.
	try{
		Drawable drawable = null;
		try {
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "image.jpg");
			in.close();
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}

		if (drawable == null) {
			Log.d("test", "null drawable");

		} else {
			Log.d("test", "not null drawable");
		}
		return drawable;
		}catch(Exception e){
			return null;
		}
	}
	
	
	/**
	 * 下载图片
	 */
	private Drawable loadImageFromNetwork1(String imageUrl) {
		try{
		Drawable drawable = null;
		try {
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "view_image.jpg");
			in.close();
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}

		if (drawable == null) {
			Log.d("test", "null drawable");

		} else {
			Log.d("test", "not null drawable");
		}
		return drawable;
		}catch(Exception e){
			return null;
		}
	}
	
	
	/**
	 * 下载图片
	 */
	private Drawable loadImageFromNetwork2(String imageUrl) {
		try{
		Drawable drawable = null;
		try {
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "other_image.jpg");
			in.close();
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}

		if (drawable == null) {
			Log.d("test", "null drawable");

		} else {
			Log.d("test", "not null drawable");
		}
		return drawable;
		}catch(Exception e){
			return null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replays through goPlay, which plays only when isFromLocal is set.
		goPlay();
	}

	private void goPlay() {
		// 播放本地视频请使用这个
		if (isFromLocal) {
			youkuPlayer.playLocalVideo(local_vid);
		}
	}

	@SuppressWarnings("deprecation")
	private void youkushuju() {
		try {
			// The manager's onInitializationSuccess installs the plugins, stores the player and
			// calls goPlay; the empty overrides leave layout changes to onConfigurationChanged.
			basePlayerManager = new YoukuBasePlayerManager(this) {

				@Override
				public void setPadHorizontalLayout() {

				}

				@Override
				public void onInitializationSuccess(YoukuPlayer player) {
					addPlugins();
					youkuPlayer = player;
					goPlay();

				}

				@Override
				public void onSmallscreenListener() {

				}

				@Override
				public void onFullscreenListener() {
          

				}

			};

			// The manager's onCreate runs before the player view is bound and initialised with it.
			basePlayerManager.onCreate();
			mYoukuPlayerView = (YoukuPlayerView) findViewById(R.id.full_holder);
	
			mYoukuPlayerView.setSmallScreenLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
	
			
			mYoukuPlayerView.setFullScreenLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			
			// Initialisation finishes asynchronously through onInitializationSuccess, so
			// youkuPlayer is still null when onCreate continues.
			mYoukuPlayerView.initialize(basePlayerManager);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享操作
	 */
	private void showShare() {

		// The share SDK is initialised on every tap before the share sheet is built; the title
		// link, the URL and the site URL all carry otherid so the shared link points at this
		// profile.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://app.example/user/?uid=" + otherid);
		// text是分享文本
		oks.setText("我正在使用婚庆人，超级好用，不用后悔！");
		oks.setImageUrl("http://app.example/upfile/logo_app.png");
		oks.setUrl("http://app.example/user/?uid=" + otherid);
		// comment是对这条分享的评论
		oks.setComment("评论一下吧");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://app.example/user/?uid=" + otherid);

		// 启动分享GUI
		oks.show(this);
	}

}
