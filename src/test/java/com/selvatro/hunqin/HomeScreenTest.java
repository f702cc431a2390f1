/*
 * Checks the home screen's navigation against the backend started for each test: choosing a city
 * through the province and city lists, opening category lists and their rows, the empty and error
 * states of a list with reload, picture and carousel targets, the settings button's look, and the
 * double-back exit. Every test starts from launch(), and most wait in home() for the city index to
 * load before touching content, because links and lists depend on it. Picker results are fed back
 * by hand with receiveResult, one screen at a time, from the city list up to the home screen.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvatro.app.UIloding;
import com.selvatro.backend.BackendServer;
import com.selvatro.city.cityList;
import com.selvatro.city.provinceList;
import com.selvatro.login.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeScreenTest extends AppTest {
	/** The home screen once its index has arrived and the content shows. */
	private MainActivity home() throws Exception {
		MainActivity main = launch();
		// launch() returns once the home screen is set up, which can be before its index request
		// has answered.
		waitFor(() -> main.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void cityChosenInTheListsIsShownSavedAndItsIndexFetched() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.btn_city).performClick();
		// The city button starts provinceList for a result with request code 1, so the chosen
		// place returns to this screen.
		IntentForResult toProvinces = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, toProvinces.requestCode);
		provinceList provinces = Robolectric.buildActivity(provinceList.class, toProvinces.intent)
				.setup().get();
		ListView provinceRows = provinces.findViewById(R.id.listview_province);
		assertEquals(34, provinceRows.getCount());
		// Province row 2 leads to a city list with a single row, and choosing it returns 上海市.
		provinceRows.performItemClick(null, 2, 0);
		IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
		cityList cities = Robolectric.buildActivity(cityList.class, toCities.intent).setup().get();
		ListView cityRows = cities.findViewById(R.id.listview_city);
		assertEquals(1, cityRows.getCount());
		cityRows.performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		// The city list's result goes back to provinceList, which finishes and passes the same
		// name on as both cityname and provincename.
		shadowOf(provinces).receiveResult(toCities.intent, shadowOf(cities).getResultCode(),
				shadowOf(cities).getResultIntent());
		assertTrue(provinces.isFinishing());
		Intent chosen = shadowOf(provinces).getResultIntent();
		assertEquals("上海市", chosen.getStringExtra("cityname"));
		assertEquals("上海市", chosen.getStringExtra("provincename"));

		// Handing the choice to the home screen fetches that city's index; waitFor lets the reply
		// arrive and the content show again.
		shadowOf(main).receiveResult(toProvinces.intent, shadowOf(provinces).getResultCode(), chosen);
		waitFor(() -> main.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
		// The button drops the trailing 市 (上海市 shows as 上海), while shared_city keeps the full name
		// under usercity.
		assertEquals("上海", text(main, R.id.btn_city));
		assertEquals("上海市", main.getSharedPreferences("shared_city", 0).getString("usercity", null));
		// Shanghai's index: its second city picture links to the Shanghai page.
		main.findViewById(R.id.country2).performClick();
		assertEquals("http://www.example.com/shanghai",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void categoryButtonsListTheirPeopleInTheCityAndARowOpensThePerson() throws Exception {
		MainActivity main = home();
		// Each category button starts a list with its category in value1: imageButton12 gives 婚礼管家
		// and flower gives 鲜花.
		UIloding.view2.findViewById(R.id.imageButton12).performClick();
		assertEquals("婚礼管家", shadowOf(main).getNextStartedActivity().getStringExtra("value1"));
		main.findViewById(R.id.flower).performClick();
		assertEquals("鲜花", shadowOf(main).getNextStartedActivity().getStringExtra("value1"));
		UIloding.view1.findViewById(R.id.imageButton1).performClick();
		Intent toList = shadowOf(main).getNextStartedActivity();
		assertEquals(List_selectActivity.class.getName(), toList.getComponent().getClassName());

		List_selectActivity list = Robolectric.buildActivity(List_selectActivity.class, toList)
				.setup().get();
		// imageButton1 opens List_selectActivity titled 主持人.
		assertEquals("主持人", text(list, R.id.textView1));
		ListView rows = list.findViewById(R.id.viewBookList);
		// The backend has two entries for this category in the city, and the status box hides once
		// they arrive.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals(View.GONE, list.findViewById(R.id.downloadStatusBox).getVisibility());
		// getView renders row 0 directly, so its title and info can be read without a layout pass.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("张明婚礼主持", text(row, R.id.sItemTitle));
		assertEquals("幽默 温馨", text(row, R.id.sItemInfo));
		// Clicking the row opens that person, passing the id as otherid.
		rows.performItemClick(row, 0, 0);
		Intent toPerson = shadowOf(list).getNextStartedActivity();
		assertEquals(OtherPersonActivity.class.getName(), toPerson.getComponent().getClassName());
		assertEquals("hq001", toPerson.getStringExtra("otherid"));
		list.findViewById(R.id.btn_back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void listShowsEmptyThenNetworkErrorWhoseReloadFetchesAgain() throws Exception {
		MainActivity main = home();
		// imageButton5's category has no entries: the status box says 暂无数据 and shows no reload
		// button.
		UIloding.view1.findViewById(R.id.imageButton5).performClick();
		List_selectActivity nobody = Robolectric.buildActivity(List_selectActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View state = nobody.findViewById(R.id.downloadStatusBox);
		waitFor(() -> "暂无数据".equals(text(state, R.id.downLoadErrText)));
		assertEquals(View.GONE, state.findViewById(R.id.btnListLoadErr).getVisibility());

		backendDown();
		// imageButton3 is opened with the server down, so its list shows the network-failure text.
		UIloding.view1.findViewById(R.id.imageButton3).performClick();
		List_selectActivity list = Robolectric.buildActivity(List_selectActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View error = list.findViewById(R.id.downloadStatusBox);
		waitFor(() -> "网络连接失败".equals(text(error, R.id.downLoadErrText)));
		// A new server on a fresh port replaces the stopped one; assigning it to backend lets
		// AppTest's @After stop it as well.
		backend = BackendServer.start(0);
		System.setProperty("hunqin.api", backend.baseUrl());
		// The reload button fetches again from the new address, giving one row and hiding the
		// status box.
		error.findViewById(R.id.btnListLoadErr).performClick();
		ListView rows = list.findViewById(R.id.viewBookList);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals(View.GONE, error.getVisibility());
	}

	@Test
	public void picturesOpenTheirLinkTheVacancyScreenOrThePerson() throws Exception {
		MainActivity main = home();
		// With no located city, country1 carries the beijing link opened with ACTION_VIEW, while
		// country2 opens XuweiActivity; in Shanghai's index country2 is a link, so each picture's
		// target comes from the index.
		main.findViewById(R.id.country1).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/beijing", link.getDataString());

		main.findViewById(R.id.country2).performClick();
		Intent vacancy = shadowOf(main).getNextStartedActivity();
		assertEquals(XuweiActivity.class.getName(), vacancy.getComponent().getClassName());
		XuweiActivity xuwei = Robolectric.buildActivity(XuweiActivity.class, vacancy).setup().get();
		xuwei.findViewById(R.id.btn_back).performClick();
		assertTrue(xuwei.isFinishing());

		// The carousel's image views are read from MainActivity's imageViews field, and the first
		// one opens person hq002.
		List<ImageView> carousel = ReflectionHelpers.getField(main, "imageViews");
		carousel.get(0).performClick();
		Intent person = shadowOf(main).getNextStartedActivity();
		assertEquals(OtherPersonActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("hq002", person.getStringExtra("otherid"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsButtonShowsApartFromTheBarAndOpensLoginWhenNobodyIsLoggedIn() throws Exception {
		MainActivity main = launch();
		View decor = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		View settings = main.findViewById(R.id.title_set_bn);
		int[] at = new int[2];
		settings.getLocationInWindow(at);
		int centreX = at[0] + settings.getWidth() / 2, centreY = at[1] + settings.getHeight() / 2;
		// The three samples are the bar 4 px left of the button, the button's edge 2 px inside its
		// top-left corner, and its centre; all three differing means the button has a background
		// apart from the bar and a shape apart from that background.
		int bar = screen.getPixel(at[0] - 4, centreY);
		int edge = screen.getPixel(at[0] + 2, at[1] + 2);
		int shape = screen.getPixel(centreX, centreY);
		assertNotEquals(bar, edge);
		assertNotEquals(edge, shape);
		assertNotEquals(bar, shape);
		settings.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsEndsTheApp() throws Exception {
		MainActivity main = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		int hints = ShadowToast.shownToastCount();
		// 2.1 s of wall-clock sleep puts the first press outside the two-second window.
		Thread.sleep(2100);
		// The first press has lapsed: this one only shows the hint again.
		main.dispatchKeyEvent(back);
		assertEquals(hints + 1, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// This press comes right after the previous one, so it finishes the screen and kills the
		// process, which ShadowProcess records.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
