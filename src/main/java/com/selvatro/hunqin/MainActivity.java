/*
 * Runs the home screen: onCreate binds the views, then worker threads fetch the user's profile and
 * the city's index data through HQQInterface and post the outcome to handlers, which update the UI
 * on the main thread. json1 fills the parallel City_id, City_url and City_param arrays from the
 * server reply. handler1 then builds the ad carousel from getBannerAd, starts its two-second
 * auto-scroll once per creation and loads the two city images. A two-page ViewPager holds category
 * buttons that open List_selectActivity with a category string. The carousel and city images open
 * a link, a profile or XuweiActivity, depending on the matching param. Picking a city in
 * provinceList saves it to preferences and LoginDate, then fetches again.
 */
package com.selvatro.hunqin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.UIloding;
import com.selvatro.city.provinceList;
import com.selvatro.login.LoginActivity;
import com.selvatro.unit.AdDomain;
import com.selvatro.unit.HQQInterface;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Bound in MyPagerAdapter.instantiateItem: page 0 supplies imageButton1 to imageButton8 and
	 * page 1 supplies imageButton9 to imageButton12, each wired to onclicklistener.
	 */
	private Button img_btn1, img_btn2, img_btn3, img_btn4, img_btn5, img_btn6,
			img_btn7, img_btn8, img_btn9, img_btn10, img_btn11, img_btn12;
	/**
	 * Navigation buttons handled by clickListener; each one's own label text becomes the "value1"
	 * extra sent to List_selectActivity.
	 */
	private Button flower, button2, button3, button4, button6, button7, button8;
	private ImageView im1, im2;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	/**
	 * Never reassigned in this class, so the one and two offsets that MyOnPageChangeListener
	 * derives from it are also 0.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Flips between 0 and 1 on each category-page change and decides which of im1 and im2 shows
	 * the focused indicator.
	 */
	int i = 0;

	private ImageView country1, country2;
	private ViewPager adViewPager;
	private LinearLayout lw1;
	/**
	 * One ImageView per entry of adList, built by addDynamicView; ScrollTask uses its size to wrap
	 * the carousel index.
	 */
	private List<ImageView> imageViews;// 滑动的图片集合

	/**
	 * Holds the five layout dots v_dot0 to v_dot4 in order; addDynamicView indexes it by ad
	 * position, so it covers at most five ads.
	 */
	private List<View> dots; // 图片标题正文的那些点

	/**
	 * Shared by the timer thread (ScrollTask advances it) and the UI thread (MyPageChangeListener
	 * sets it on a swipe), so auto-scroll continues from the page the user left.
	 */
	private int currentItem = 0; // 当前图片的索引号

	/**
	 * Created by startAd and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Built in findId. Click listeners show it before opening another screen, and onStop or the
	 * error paths dismiss it.
	 */
	private Dialog progressDialog;
	private List<AdDomain> adList;
	private List<View> dotList;
	private View dot0, dot1, dot2, dot3, dot4;
	Context mcontext;
	private Button btn_city;
	/**
	 * Profile fields in JsonOpen.JsonOpen2 key order, written by the getMyInfo worker thread and
	 * read by handler3 case 7 on the main thread.
	 */
	private String[] MyInfo;
	/**
	 * sc is the page content and pro the loading spinner; findId hides sc, and every handler1 case
	 * swaps them back.
	 */
	ScrollView sc;
	RelativeLayout pro;
	/**
	 * Parallel arrays indexed by the position in the server's "result" array. Entries 0 and 1 feed
	 * the country1 and country2 images, and entries 2 to 6 feed the five carousel ads.
	 */
	private String[] City_id, City_url, City_param;

	private ImageLoader mImageLoader;
	private ImageLoader mImageLoader1;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	/**
	 * Relative directory passed to StorageUtils.getOwnCacheDirectory for the image disc cache.
	 */
	public static String IMAGE_CACHE_PATH = "HunQinRen/imagecatch";// 图片缓存路径

	/**
	 * Created while the activity is built on the main thread, so it runs there; ScrollTask posts
	 * empty messages here because the ViewPager may only be changed on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			adViewPager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};

	@SuppressLint("HandlerLeak")
	private Handler hd = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			}
		}
	};

	Thread thread = new Thread() {

		public void run() {

		};
	};
	/**
	 * Receives profile-request outcomes from worker threads: 1 means no reply, 6 means the reply
	 * could not be parsed, 7 opens PersonActivity with MyInfo, and 8 means required profile fields
	 * are empty.
	 */
	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "个人信息获取失败，请重试", Toast.LENGTH_SHORT).show();
					break;

				case 7:
					Intent intent = new Intent(MainActivity.this,
							PersonActivity.class);
					intent.putExtra("myinfo", MyInfo);
					startActivity(intent);

					break;
				case 8:
					// Users whose LoginDate.utype is the wedding-company type are never prompted
					// to complete their profile.
					if (!"婚庆公司".equals(LoginDate.utype)) {
						showDialog();
					}

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Receives the getCityInfo and json1 outcome: 0 means no reply, 1 means parsed, 2 means
	 * parsing failed, 3 means timed out. Every case swaps the spinner for the content and builds
	 * the carousel, so the screen stays usable on failure. On 0 and 3 City_url is left untouched,
	 * which on a first run means null and the built-in ads.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {

				case 0:
					pro.setVisibility(View.GONE);
					sc.setVisibility(View.VISIBLE);
					btn_city.setText("北京");
					initAdData();
					// startAd runs once per screen, as onCreate sets isfirst1. Later refetches, such as
					// after a city change, leave the executor running and do not schedule a second one.
					if (LoginDate.isfirst1) {
						startAd();
						LoginDate.isfirst1 = false;
					}
					Toast.makeText(MainActivity.this, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT)
							.show();
					break;
				case 1:
					pro.setVisibility(View.GONE);
					sc.setVisibility(View.VISIBLE);
					initAdData();
					if (LoginDate.isfirst1) {
						startAd();
						LoginDate.isfirst1 = false;
					}
					// org.json's getString turns a JSON null into the text "null", so this catches
					// a server entry with no city and shows the default city instead.
					if (LoginDate.usercity.equals("null")) {
						btn_city.setText("北京");
					} else {
						btn_city.setText(LoginDate.usercity);
					}

					// The city images load only when the reply has exactly seven entries, the two
					// city slots plus five ads; otherwise country1 and country2 keep whatever the
					// layout gave them.
					if (City_url != null) {
						Log.e("qyh", "qyh++" + City_url.length);
						if (City_url.length == 7) {
							Log.e("qyh", "qyh++" + City_url.length);
							mImageLoader1
									.displayImage(City_url[0], country1,
											options1);
							mImageLoader1
									.displayImage(City_url[1], country2,
											options1);
						}
					}

					break;
				case 2:
					pro.setVisibility(View.GONE);
					sc.setVisibility(View.VISIBLE);
					initAdData();
					if (LoginDate.isfirst1) {
						startAd();
						LoginDate.isfirst1 = false;
					}
					Toast.makeText(MainActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
					break;

				case 3:
					pro.setVisibility(View.GONE);
					sc.setVisibility(View.VISIBLE);
					initAdData();
					if (LoginDate.isfirst1) {
						startAd();
						LoginDate.isfirst1 = false;
					}
					Toast.makeText(MainActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		LogoutUtil.getInstance().addActivity(MainActivity.this);
		// Set before any fetch starts, so the first handler1 message of this instance starts the
		// carousel timer.
		LoginDate.isfirst1 = true;

	

		// Must run first, because every later step reads the view fields and progressDialog that
		// it assigns.
		findId();
		// Only for a logged-in user. The ss result follows the key order, so ss[1], ss[2] and
		// ss[5] are title, mobile and user_ind. If any is empty, message 8 prompts the user, and a
		// null ss[0] skips the check.
		if (LoginDate.userId != null) {
			new Thread() {

				public void run() {
					String json_result = HQQInterface
							.InvokeServie("GetMyselfInfo?uid="
									+ LoginDate.userId);
					if (json_result != null) {
						String[] ss = new String[] { "id", "title", "mobile",
								"qq", "weixin", "user_ind", "tag", "city",
								"video_url", "user_desc", "first_photo" };
						ss = JsonOpen.JsonOpen2(json_result, "list", ss);
						if (ss[0] != null) {
							if (ss[1].equals("") || ss[2].equals("")||ss[5].equals("")) {
								Message msg = new Message();
								msg.what = 8;
								handler3.sendMessage(msg);
							}
						}

					}
					super.run();
				}

			}.start();
		}
		try {
			// Runs the update check only on the first creation in this process, because update
			// clears LoginDate.isfirst.
			update();
			// getCityInfo blocks on the network, so it runs off the main thread and reports back
			// only through handler1 messages.
			new Thread() {
				public void run() {
					getCityInfo();
				};
			}.start();

			// handler1 shares this main thread, so none of its messages can run before onCreate
			// returns; mImageLoader and options are therefore set before initAdData uses them.
			daohanglan();

			// daohanglan and city both set up the same ImageLoader singleton. As a result,
			// mImageLoader and mImageLoader1 are one instance; daohanglan builds the carousel's
			// options and city() the city images' options1.
			city();
			// Must come before setAdapter, since MyPagerAdapter reads the size of listViews, which
			// uiload fills with the two category pages.
			uiload();
			im1.setBackgroundResource(R.drawable.page_indicator_focused);
			im2.setBackgroundResource(R.drawable.page_indicator);
			mPager.setAdapter(new MyPagerAdapter(listViews));
			mPager.setCurrentItem(0);
			// Only attaches MyOnPageChangeListener; until that thread runs, page changes leave im1
			// and im2 unchanged.
			new Thread() {
				public void run() {

					InitViewPager();
				};
			}.start();

			// At this point handler1 has not run yet, so the button still shows its layout text;
			// either check gives it a placeholder when that text is null or empty.
			if (btn_city.getText() == null) {
				btn_city.setText("未知");
			}
			if (btn_city.getText().equals("")) {
				btn_city.setText("未知");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void update() {
		// Runs the Umeng forced update check on any network with delta updates enabled, and clears
		// the flag so recreating the activity does not check again.
		if (LoginDate.isfirst) {
			UmengUpdateAgent.forceUpdate(getApplicationContext());
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			LoginDate.isfirst = false;
			UmengUpdateAgent.setDeltaUpdate(true);
		}
	}

	private void uiload() {
		try {
			// Loops without pausing until UIloding.view2 is non-null, then adds view1 and view2 as
			// the category pages in that order.
			while (UIloding.view2 == null) {

			}
			listViews.add(UIloding.view1);
			listViews.add(UIloding.view2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getMyInfo() {
		// The worker thread requests the profile and reports through handler3: 7 when JsonOpen2
		// returns an array, 6 when it returns null, 1 when there is no reply. Case 7 leaves
		// progressDialog showing, and onStop closes it once PersonActivity covers the screen.
		try {
			new Thread() {

				public void run() {
					String json_result = HQQInterface
							.InvokeServie("GetMyselfInfo?uid="
									+ LoginDate.userId);
					if (json_result != null) {
						MyInfo = new String[] { "id", "title", "mobile", "qq",
								"weixin", "user_ind", "tag", "city",
								"video_url", "user_desc", "first_photo" };
						MyInfo = JsonOpen.JsonOpen2(json_result, "list", MyInfo);
						if (MyInfo != null) {
							Message msg = new Message();
							msg.what = 7;
							handler3.sendMessage(msg);
						}
						if (MyInfo == null) {
							Message msg = new Message();
							msg.what = 6;
							handler3.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 1;
						handler3.sendMessage(msg);
					}

					super.run();
				}

			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showDialog() {
		// Offers two items; only index 0 acts, showing progressDialog and calling getMyInfo, while
		// index 1 just closes the dialog.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("是否去完善个人信息");
			final String[] cities = { "现在就去", "以后再说" };
			builder.setItems(cities, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						progressDialog.show();
						getMyInfo();
						break;
					}
				}
			});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化ViewPager
	 */

	private void InitViewPager() {
		// MyOnPageChangeListener takes one and two from offset when it is constructed here.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
	}

	public void reload() {

		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	private void getCityInfo() {
		// Runs on a worker thread. A null or empty city or province is taken from the shared_city
		// preferences, which default to the Beijing value, and a null userId becomes "" so the
		// query still carries "uid=". A null reply posts 0, a reply equal to the fixed timeout
		// text posts 3, and anything else goes to json1, which posts 1 or 2.
		if (LoginDate.userId == null) {
			LoginDate.userId = "";
		}
		if (LoginDate.usercity == null) {
			LoginDate.usercity = readcity();
		}
		if (LoginDate.usercity.equals("")) {
			LoginDate.usercity = readcity();
		}
		if (LoginDate.userprovince == null) {
			LoginDate.userprovince = readprovince();
		}
		if (LoginDate.userprovince.equals("")) {
			LoginDate.userprovince = readprovince();
		}

		String json_city = HQQInterface.InvokeServie("GetIndexInfo?city="
				+ LoginDate.usercity + "&&province=" + LoginDate.userprovince
				+ "&&uid=" + LoginDate.userId);
		if (json_city == null) {
			Message msg = new Message();
			msg.what = 0;
			handler1.sendMessage(msg);
		} else if (json_city.equals("Connect to /api.example timed out")) {
			Message msg = new Message();
			msg.what = 3;
			handler1.sendMessage(msg);
		} else {
			json1(json_city);

		}

	}

	private void json1(String json_result) {

		try {
			JSONArray jsonArray = (JSONArray) new JSONObject(json_result)
					.get("result");
			int j = jsonArray.length();
			City_id = new String[j];
			City_url = new String[j];
			City_param = new String[j];
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject o = (JSONObject) jsonArray.get(i);

				City_id[i] = o.getString("id");
				City_url[i] = o.getString("url");
				City_param[i] = o.getString("param");
				LoginDate.usercity = o.getString("city");

			}
			// write reads City_url[1], so a one-entry reply throws here and is reported as message
			// 2 rather than 1.
			if (City_id[0].length() > 0) {
				write();
			}

			Message msg = new Message();
			msg.what = 1;
			handler1.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			handler1.sendMessage(msg);
		}
	}

	private String checkcity(String ss) {

		if (ss.substring(ss.length() - 1).equals("市")) {

			ss = ss.substring(0, ss.length() - 1);
		}

		return ss;
	}

	/**
	 * 导航栏
	 */
	private void daohanglan() {
		// Carousel options: the same placeholder drawable is shown while loading, for an empty URI
		// and on failure. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, and EXACTLY
		// scales to the target view size.
		try {
			initImageLoader();
			mImageLoader = ImageLoader.getInstance();
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.xuweiyidai)
					.showImageForEmptyUri(R.drawable.xuweiyidai)
					.showImageOnFail(R.drawable.xuweiyidai).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 城市推荐
	 */

	private void city() {
		// Same settings as the carousel options but with the city01 placeholder, used by handler1
		// for country1 and country2.
		try {
			initImageLoader();
			mImageLoader1 = ImageLoader.getInstance();
			options1 = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.city01)
					.showImageForEmptyUri(R.drawable.city01)
					.showImageOnFail(R.drawable.city01).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();// 从网络加载图片
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化ImageLoader
	private void initImageLoader() {
		// Memory cache is an LRU of 12 * 1024 * 1024 = 12,582,912 bytes. The disc cache sits in
		// the app's own cache directory under IMAGE_CACHE_PATH, with 32 MB and 100-file settings.
		// Loader threads run at NORM_PRIORITY - 2 = 3, and LIFO order loads the newest requests
		// first.
		try {
			File cacheDir = StorageUtils.getOwnCacheDirectory(
					getApplicationContext(), IMAGE_CACHE_PATH);
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this)
					.defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
					.memoryCacheSize(12 * 1024 * 1024)
					.discCacheSize(32 * 1024 * 1024).discCacheFileCount(100)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化图片轮播数据以及view
	 */
	private synchronized void initAdData() {
		// Rebuilt on every handler1 message, including after a city change. adList, imageViews and
		// the dot lists are replaced, and a new MyAdapter and listener are attached. Being
		// synchronized on the activity keeps ScrollTask from reading imageViews halfway through a
		// rebuild.
		try {
			adList = null;
			adList = getBannerAd();
			imageViews = new ArrayList<ImageView>();

			dots = null;
			dots = new ArrayList<View>();
			dotList = new ArrayList<View>();
			dot0 = findViewById(R.id.v_dot0);
			dot1 = findViewById(R.id.v_dot1);
			dot2 = findViewById(R.id.v_dot2);
			dot3 = findViewById(R.id.v_dot3);
			dot4 = findViewById(R.id.v_dot4);

			dots.add(dot0);
			dots.add(dot1);
			dots.add(dot2);
			dots.add(dot3);
			dots.add(dot4);

			// All five dots go back to the normal drawable before addDynamicView makes the ones in
			// use visible.
			for (int i = 0; i < dots.size(); i++) {
				dots.get(i).setBackgroundResource(R.drawable.dot_normal);
			}
			addDynamicView();
			adViewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
			adViewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置一个监听器，当ViewPager中的页面改变时调用
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态添加图片和下面指示的圆点
	 */
	private void addDynamicView() {

		// For ad i it starts an asynchronous image load into a new ImageView, then shows dot i.
		// Because dots has five entries, a sixth ad would throw here and end the loop, which the
		// catch absorbs.
		try {

			for (int i = 0; i < adList.size(); i++) {

				ImageView imageView = new ImageView(this);
				mImageLoader.displayImage(adList.get(i).getImgUrl(), imageView,
						options);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Log.e("qyh", "sds");
				imageViews.add(imageView);

				dots.get(i).setVisibility(View.VISIBLE);
				dotList.add(dots.get(i));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * 开始轮播图切换
	 */
	private void startAd() {
		try {
			// The first switch comes 1 second after scheduling, then every 2 seconds measured from
			// each run's start, since the rate is fixed.
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 当Activity显示出来后，每两秒钟切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// Click handlers show progressDialog just before starting another screen; closing it here
		// means it is gone when the user returns.
		progressDialog.dismiss();
		super.onStop();
	}

	private void write() {
		// Saves the first two city image URLs under fixed keys in shared_file; read(key) returns
		// them, or null when a key is absent.
		SharedPreferences settings = getSharedPreferences("shared_file", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("country_url2", City_url[1]);
		editor.putString("country_url1", City_url[0]);
		editor.commit();
	}

	private void writecity(String city, String province) {
		// Stores the chosen city and province in shared_city, where readcity and readprovince read
		// them back with the Beijing value as the default.
		SharedPreferences settings = getSharedPreferences("shared_city", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("usercity", city);
		editor.putString("userprovince", province);
		editor.commit();
	}

	private String readcity() {
		SharedPreferences share = getSharedPreferences("shared_city", MODE_PRIVATE);
		return share.getString("usercity", "北京市");
	}

	private String readprovince() {
		SharedPreferences share = getSharedPreferences("shared_city", MODE_PRIVATE);
		return share.getString("userprovince", "北京市");
	}

	private String read(String city) {
		SharedPreferences share = getSharedPreferences("shared_file", MODE_PRIVATE);
		return share.getString(city, null);
	}

	/**
	 * 获取轮播初始化数据
	 * 
	 * @return
	 */
	public List<AdDomain> getBannerAd() {
		// Always returns five AdDomain entries that differ only in date, source, image URL and ad
		// flag; only the fifth has setAd(true). With City_url null the built-in image URLs are
		// used, otherwise City_url[2] to [6]. A City_url with fewer than seven entries throws
		// ArrayIndexOutOfBoundsException, which initAdData catches before it rebuilds any views.
		adList = new ArrayList<AdDomain>();
		if (City_url == null) {
			AdDomain adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月4日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("阿宅");
			adDomain.setTopic("我想知道令狐安和令计划有什么关系？");
			adDomain.setImgUrl("http://g.hiphotos.baidu.com/image/w%3D310/sign=bb99d6add2c8a786be2a4c0f5708c9c7/d50735fae6cd7b8900d74cd40c2442a7d9330e29.jpg");
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月5日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("小巫");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl("http://g.hiphotos.baidu.com/image/w%3D310/sign=7cbcd7da78f40ad115e4c1e2672e1151/eaf81a4c510fd9f9a1edb58b262dd42a2934a45e.jpg");
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月6日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("旭东");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl("http://e.hiphotos.baidu.com/image/w%3D310/sign=392ce7f779899e51788e3c1572a6d990/8718367adab44aed22a58aeeb11c8701a08bfbd4.jpg");
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月7日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("小软");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl("http://d.hiphotos.baidu.com/image/w%3D310/sign=54884c82b78f8c54e3d3c32e0a282dee/a686c9177f3e670932e4cf9338c79f3df9dc55f2.jpg");
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月8日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("大熊");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl("http://e.hiphotos.baidu.com/image/w%3D310/sign=66270b4fe8c4b7453494b117fffd1e78/0bd162d9f2d3572c7dad11ba8913632762d0c30d.jpg");
			adDomain.setAd(true);
			adList.add(adDomain);
		} else {
			AdDomain adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月4日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("阿宅");
			adDomain.setTopic("我想知道令狐安和令计划有什么关系？");
			adDomain.setImgUrl(City_url[2]);
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月5日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("小巫");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl(City_url[3]);
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月6日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("旭东");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl(City_url[4]);
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月7日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("小软");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl(City_url[5]);
			adDomain.setAd(false);
			adList.add(adDomain);
			adDomain = new AdDomain();
			adDomain.setId("108078");
			adDomain.setDate("3月8日");
			adDomain.setTitle("我和令计划只是同姓");
			adDomain.setTopicFrom("大熊");
			adDomain.setTopic("“我想知道令狐安和令计划有什么关系？”");
			adDomain.setImgUrl(City_url[6]);
			adDomain.setAd(true);
			adList.add(adDomain);
		}
		return adList;
	}

	private void findId() {
		// 设置按钮添加事件
		set_btn = (ImageButton) findViewById(R.id.title_set_bn);
		set_btn.setOnClickListener(clickListener);

		// 导航切换初始化
		im1 = (ImageView) findViewById(R.id.imageView1);
		im2 = (ImageView) findViewById(R.id.imageView2);
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		// Transparent-background loading dialog whose text is set once here; it can be cancelled
		// with Back.
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据请求中");

		// 设置导航按钮添加事件
		flower = (Button) findViewById(R.id.flower);
		flower.setOnClickListener(clickListener);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(clickListener);
		button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener(clickListener);
		button4 = (Button) findViewById(R.id.button4);
		button4.setOnClickListener(clickListener);
		button6 = (Button) findViewById(R.id.button6);
		button6.setOnClickListener(clickListener);
		button7 = (Button) findViewById(R.id.button7);
		button7.setOnClickListener(clickListener);
		button8 = (Button) findViewById(R.id.button8);
		button8.setOnClickListener(clickListener);

		// 城市推荐
		country1 = (ImageView) findViewById(R.id.country1);
		country2 = (ImageView) findViewById(R.id.country2);
		country1.setOnClickListener(onclicklistener);
		country2.setOnClickListener(onclicklistener);

		// 首页滚动广告
		lw1 = (LinearLayout) findViewById(R.id.guanggao_diqu);
		adViewPager = (ViewPager) findViewById(R.id.vp);

		// 城市选择
		btn_city = (Button) findViewById(R.id.btn_city);
		mcontext = this;
		// Opens provinceList with request code 1, and onActivityResult takes the result.
		// Build.VERSION.SDK is a string, so it is parsed and a NumberFormatException is caught;
		// ECLAIR is API level 5.
		btn_city.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(mcontext, provinceList.class);
					startActivityForResult(i, 1);
					// 获得当前的android的版本号
					int currentapiVersion = Integer.valueOf(Build.VERSION.SDK);
					if (currentapiVersion >= Build.VERSION_CODES.ECLAIR) {
						overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		});
		sc = (ScrollView) findViewById(R.id.scrollView1);
		pro = (RelativeLayout) findViewById(R.id.load_progress);
		// Content stays hidden until the first handler1 message swaps it with the spinner.
		sc.setVisibility(View.GONE);
	}

	private ImageButton set_btn;

	private Drawable loadImageFromNetwork1(String imageUrl) {
		// Blocking download for country2: URL.openStream fetches the bytes and
		// Drawable.createFromStream decodes them. It returns null on IOException or undecodable
		// data, and must run off the main thread, as DownloadImageTask1.doInBackground does.
		Drawable drawable = null;
		try {
			// 可以在这里通过文件名来判断，是否本地有此图片
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "country2_image.jpg");
			in.close();
		} catch (IOException e) {
			Log.d("test", "");
		}
		if (drawable == null) {
			Log.d("test", "null drawable");
		} else {
			Log.d("test", "not null drawable");
		}

		return drawable;
	}

	private Drawable loadImageFromNetwork(String imageUrl) {
		// Same blocking download as loadImageFromNetwork1 but for country1; an IOException is
		// swallowed and null is returned.
		Drawable drawable = null;
		try {
			// 可以在这里通过文件名来判断，是否本地有此图片
			InputStream in = new URL(imageUrl).openStream();
			drawable = Drawable.createFromStream(in, "country1_image.jpg");
			in.close();
		} catch (IOException e) {
		}
		if (drawable == null) {
			Log.d("test", "null drawable");
		} else {
			Log.d("test", "not null drawable");
		}

		return drawable;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitBy2Click, and the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		return false;
	}

	/**
	 * 双击退出函数
	 */

	private static Boolean isExit = false;

	private void exitBy2Click() {
		// isExit is static, so every instance shares it. The first press sets it, shows a toast
		// and schedules a Timer to clear it after 2000 ms; a second press within that time calls
		// LogoutUtil.exit. For example, presses at 0 s and 1.5 s exit, but presses at 0 s and 2.5
		// s only toast twice.
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			LogoutUtil.getInstance().exit();
		}
	}

	/**
	 * Serves the two city images and the twelve category buttons. progressDialog is shown before
	 * the switch for every click. Each imageButton case sends its fixed category string as
	 * "value1" to List_selectActivity.
	 */
	private OnClickListener onclicklistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(MainActivity.this,
						List_selectActivity.class);
				Bundle bundle = new Bundle();
				progressDialog.show();
				switch (v.getId()) {

				case R.id.country1:
					try {

						String url1_country = City_param[0];
						// A param of seven or more characters is opened as a link; anything
						// shorter opens XuweiActivity. Exceptions, such as a null City_param,
						// hide the dialog and are toasted.
						if (City_param[0].length() >= 7) {
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.setData(Uri.parse(url1_country));
							startActivity(intent1);
						} else {

							progressDialog.dismiss();
							Intent intent1 = new Intent(MainActivity.this,
									XuweiActivity.class);
							startActivity(intent1);
						}
					} catch (Exception e) {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "广告栏请求失败", Toast.LENGTH_SHORT).show();
					}

					break;
				case R.id.country2:
					try {
						// Same rule as country1, applied to City_param[1].
						String url2_country = City_param[1];
						if (City_param[1].length() >= 7) {

							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri.parse(url2_country));
							startActivity(intent2);
						} else {

							progressDialog.dismiss();
							Intent intent1 = new Intent(MainActivity.this,
									XuweiActivity.class);
							startActivity(intent1);
						}
					} catch (Exception e) {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "广告栏请求失败", Toast.LENGTH_SHORT).show();
					}

					break;
				case R.id.imageButton1:
					bundle.putString("value1", "主持人");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;

				case R.id.imageButton2:
					bundle.putString("value1", "摄像师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;

				case R.id.imageButton3:
					bundle.putString("value1", "摄影师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton4:
					bundle.putString("value1", "化妆师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton5:
					bundle.putString("value1", "督导师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton6:
					bundle.putString("value1", "沙画师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton7:
					bundle.putString("value1", "布场");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton8:
					bundle.putString("value1", "演员");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton9:
					bundle.putString("value1", "策划师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton10:
					bundle.putString("value1", "音响师");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton11:
					bundle.putString("value1", "礼仪模特");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				case R.id.imageButton12:
					bundle.putString("value1", "婚礼管家");
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);

					break;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	};
	/**
	 * Shows progressDialog for every click. The settings button opens MyInfoActivity when
	 * LoginDate.login is true and LoginActivity otherwise. Every other button passes its own label
	 * as "value1" to List_selectActivity.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				progressDialog.show();
				switch (v.getId()) {
				case R.id.title_set_bn:
					if (LoginDate.login) {
						progressDialog.show();
						Intent intent = new Intent(MainActivity.this,
								MyInfoActivity.class);
						MainActivity.this.startActivity(intent);
					
					} else {
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						MainActivity.this.startActivity(intent);
					}

					break;
				case R.id.flower:

					Intent intent_flower = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("value1", flower.getText().toString());
					intent_flower.putExtras(bundle);
					MainActivity.this.startActivity(intent_flower);

					break;
				case R.id.button6:

					Intent intent_button6 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button6 = new Bundle();
					bundle_button6
							.putString("value1", button6.getText().toString());
					intent_button6.putExtras(bundle_button6);
					MainActivity.this.startActivity(intent_button6);

					break;
				case R.id.button7:
					Intent intent_button7 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button7 = new Bundle();
					bundle_button7
							.putString("value1", button7.getText().toString());
					intent_button7.putExtras(bundle_button7);
					MainActivity.this.startActivity(intent_button7);

					break;
				case R.id.button8:
					Intent intent_button8 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button8 = new Bundle();
					bundle_button8
							.putString("value1", button8.getText().toString());
					intent_button8.putExtras(bundle_button8);
					MainActivity.this.startActivity(intent_button8);

					break;
				case R.id.button2:

					Intent intent_button2 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button2 = new Bundle();
					bundle_button2
							.putString("value1", button2.getText().toString());
					intent_button2.putExtras(bundle_button2);
					MainActivity.this.startActivity(intent_button2);

					break;
				case R.id.button3:
					Intent intent_button3 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button3 = new Bundle();
					bundle_button3
							.putString("value1", button3.getText().toString());
					intent_button3.putExtras(bundle_button3);
					MainActivity.this.startActivity(intent_button3);

					break;

				case R.id.button4:
					Intent intent_button4 = new Intent(MainActivity.this,
							List_selectActivity.class);
					Bundle bundle_button4 = new Bundle();
					bundle_button4
							.putString("value1", button4.getText().toString());
					intent_button4.putExtras(bundle_button4);
					MainActivity.this.startActivity(intent_button4);

					break;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	};

	/**
	 * Downloads on the AsyncTask background thread via loadImageFromNetwork, then sets country1's
	 * background in onPostExecute on the UI thread; a null result clears that background.
	 */
	private class DownloadImageTask extends
			AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			try {
				country1.setBackgroundDrawable(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as DownloadImageTask, but it uses loadImageFromNetwork1 and targets country2.
	 */
	private class DownloadImageTask1 extends
			AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork1(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			try {
				country2.setBackgroundDrawable(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// With the default ScheduledThreadPoolExecutor policy, shutdown cancels the periodic
		// ScrollTask, so it stops posting to handler once the screen is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		finish();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any non-null data counts as a city pick from
		// provinceList. The spinner is shown, the choice is saved to preferences and LoginDate,
		// and getCityInfo runs again. The carousel timer that is already running keeps going, per
		// isfirst1.
		if (data != null) {
			try {
				pro.setVisibility(View.VISIBLE);
				sc.setVisibility(View.GONE);
				String cityname = data.getStringExtra("cityname");
				String ss = data.getStringExtra("provincename");
				btn_city.setText(cityname);
				writecity(cityname, ss);
				LoginDate.usercity = cityname;
				LoginDate.userprovince = ss;
				new Thread() {
					public void run() {

						getCityInfo();
					};
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter for the two category pages. Buttons are looked up and given listeners each time a
	 * page is instantiated, so they stay wired after the pager destroys and recreates a page.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Removes the page's view by position so instantiateItem can add the same View again
		 * later; a View can have only one parent.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View view = mListViews.get(arg1);
			if (arg1 == 0) {

				Button button = (Button) view.findViewById(R.id.button1);

				img_btn1 = (Button) view.findViewById(R.id.imageButton1);
				img_btn1.setOnClickListener(onclicklistener);

				img_btn2 = (Button) view.findViewById(R.id.imageButton2);
				img_btn2.setOnClickListener(onclicklistener);

				img_btn3 = (Button) view.findViewById(R.id.imageButton3);
				img_btn3.setOnClickListener(onclicklistener);

				img_btn4 = (Button) view.findViewById(R.id.imageButton4);
				img_btn4.setOnClickListener(onclicklistener);
				img_btn5 = (Button) view.findViewById(R.id.imageButton5);
				img_btn5.setOnClickListener(onclicklistener);

				img_btn6 = (Button) view.findViewById(R.id.imageButton6);
				img_btn6.setOnClickListener(onclicklistener);

				img_btn7 = (Button) view.findViewById(R.id.imageButton7);
				img_btn7.setOnClickListener(onclicklistener);

				img_btn8 = (Button) view.findViewById(R.id.imageButton8);
				img_btn8.setOnClickListener(onclicklistener);

			}
			if (arg1 == 1) {
				img_btn9 = (Button) view.findViewById(R.id.imageButton9);
				img_btn9.setOnClickListener(onclicklistener);

				img_btn10 = (Button) view.findViewById(R.id.imageButton10);
				img_btn10.setOnClickListener(onclicklistener);

				img_btn11 = (Button) view.findViewById(R.id.imageButton11);
				img_btn11.setOnClickListener(onclicklistener);

				img_btn12 = (Button) view.findViewById(R.id.imageButton12);
				img_btn12.setOnClickListener(onclicklistener);

			}
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			// Returns the page View itself as the key object, which isViewFromObject matches by
			// identity.
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * 头标点击监听，定义内部类，继承ViewPager的 OnPageChangeListener类
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * Both one and two copy offset when the listener is built, so every TranslateAnimation
		 * made below has equal start and end x values.
		 */
		int one = offset * 1;// 页卡1 -> 页卡2 偏移量
		int two = one * 1;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/** * arg0 :当前页面，及你点击滑动的页面 */
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			currIndex = arg0;

			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The indicator follows the i toggle, not arg0; with two pages each change flips it.
			// Moving to page 1 sets i from 0 to 1 and focuses im2, and moving back to page 0
			// focuses im1.
			if (i == 0) {

				im1.setBackgroundResource(R.drawable.page_indicator);
				im2.setBackgroundResource(R.drawable.page_indicator_focused);
				i = 1;
			} else {

				im1.setBackgroundResource(R.drawable.page_indicator_focused);
				im2.setBackgroundResource(R.drawable.page_indicator);
				i = 0;
			}

			animation.setDuration(200);

		}
	}

	/**
	 * Carousel adapter whose page count comes from adList, with pages taken from imageViews, so
	 * both lists must have the same length.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Page position maps to City_param[position + 2], past the two city entries. Null
		 * City_param opens XuweiActivity; an empty param also opens XuweiActivity. A param of
		 * seven or more characters opens as an ACTION_VIEW link, and one to six characters opens
		 * OtherPersonActivity with it as "otherid". For example, position 0 reads City_param[2],
		 * and "123" opens that profile.
		 */
		@Override
		public Object instantiateItem(ViewGroup container,
				final int position) {
			ImageView iv = imageViews.get(position);
			container.addView(iv);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (City_param != null) {
						progressDialog.show();
						Log.e("qyh", "test+++"
								+ City_param[position + 2]);
						if (City_param[position + 2].equals("")) {
							Intent intent1 = new Intent(
									MainActivity.this,
									XuweiActivity.class);
							startActivity(intent1);

						} else if (City_param[position + 2].length() >= 7) {
							try {
								Intent intent2 = new Intent(
										Intent.ACTION_VIEW);
								intent2.setData(Uri
										.parse(City_param[position + 2]));
								startActivity(intent2);

							} catch (Exception e1) {
								progressDialog.dismiss();
								Toast.makeText(getApplicationContext(),
										"广告栏请求失败", Toast.LENGTH_SHORT).show();

							}

						} else {
							Intent intent = new Intent(
									MainActivity.this,
									OtherPersonActivity.class);

							intent.putExtra("otherid",
									City_param[position + 2]);
							startActivity(intent);
						}

					} else {
						Intent intent1 = new Intent(MainActivity.this,
								XuweiActivity.class);
						startActivity(intent1);

					}

				}
			});
			return iv;
		}

		/**
		 * The same ImageView is reused every time a page is instantiated, so it has to be detached
		 * here before it can be added again.
		 */
		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * 换行切换任务
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Runs on the scheduled executor's thread, which may not touch views.
		 */
		public void run() {
			synchronized (MainActivity.this) {
				// Wraps the index so the carousel loops: with five images, 4 becomes 0. imageViews
				// must not be empty, because % 0 throws ArithmeticException, and a fixed-rate task
				// that throws is never run again; initAdData rebuilds it under the same lock.
				currentItem = (currentItem + 1) % imageViews.size();
				// The message carries no data; handler reads currentItem when the message is
				// handled, so a swipe in between changes which page is shown.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	/**
	 * Keeps currentItem in step with manual swipes and moves the focused dot from oldPosition to
	 * the new page. initAdData attaches a new listener on each rebuild, so oldPosition starts
	 * again at 0.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {

		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);

			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

}
