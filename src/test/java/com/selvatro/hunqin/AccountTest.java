/*
 * Drives the account screens end to end against the backend started for each test: logging in,
 * refilling and rejecting saved credentials, registering after SMS phone verification, and
 * resetting a forgotten password. Each flow starts from launch() and the home screen's settings
 * button, and each next screen is built from the intent the previous one started. The screens pass
 * data to one another only through intents, activity results and the static fields of LoginDate
 * and ZhuceDate. Tests that relaunch clear LoginDate and UIloding by hand first, and SMS event
 * handlers are dropped after every test.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.smssdk.SMSSDK;

import com.selvatro.app.LoginDate;
import com.selvatro.app.UIloding;
import com.selvatro.app.ZhuceDate;
import com.selvatro.city.provinceList;
import com.selvatro.login.LoginActivity;
import com.selvatro.login.RegisterActivity;
import com.selvatro.login.ShenfenActivity;
import com.selvatro.login.YanzhengActivity;
import com.selvatro.unit.HQQInterface;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * SMSSDK keeps its handlers at class level and one JVM runs all tests, so clearing them stops
	 * a finished test's screens from receiving a later test's SMS events.
	 */
	@After
	public void forgetSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}

	@Test
	public void loginSavesTheAccountOpensHomeAndTheNextLaunchUsesIt() throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.username_edit, "hq001");
		type(login, R.id.password_edit, "123456");
		login.findViewById(R.id.login_activity_login).performClick();
		// The login request answers on a worker thread; waitFor keeps running the main looper
		// until the screen finishes.
		waitFor(login::isFinishing);
		assertTrue(LoginDate.login);
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Sets the home screen up from that intent, as the system would start it after login.
		Robolectric.buildActivity(MainActivity.class, home).setup();

		// the next launch starts from a fresh process
		LoginDate.login = false;
		LoginDate.userId = null;
		// launch() waits for view2 to become non-null, so a view left from the first start would
		// end that wait before the new start screen has loaded.
		UIloding.view1 = UIloding.view2 = null;
		launch();
		// saveLogin is never called in this test, so the relaunch can log in only with what the
		// login screen saved.
		assertTrue(LoginDate.login);
		assertEquals("hq001", LoginDate.userId);
	}

	@Test
	public void savedAccountIsFilledInAndFailuresAreToasted() throws Exception {
		// 654321 is a wrong password for hq001 (123456 works in the first test), so the prefilled
		// login must fail with the credentials toast.
		saveLogin("hq001", "654321");
		LoginActivity login = openLogin();
		assertEquals("hq001", text(login, R.id.username_edit));
		assertEquals("654321", text(login, R.id.password_edit));
		login.findViewById(R.id.login_activity_login).performClick();
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// From here even the correct password ends in the network-failure toast, LoginDate.login
		// stays false and the login screen stays open.
		backendDown();
		type(login, R.id.password_edit, "123456");
		login.findViewById(R.id.login_activity_login).performClick();
		waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LoginDate.login);
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerVerifiesThePhoneThenCreatesAnAccountThatLogsIn() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.zhuce).performClick();
		YanzhengActivity yz = Robolectric
				.buildActivity(YanzhengActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Asking for a code with no phone number is refused at once with a prompt toast, so no
		// idle is needed before checking it.
		yz.findViewById(R.id.btn_yzm).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(yz, R.id.et_write_phone, "13800001111");
		yz.findViewById(R.id.btn_yzm).performClick();
		// Runs the queued main-thread work of sending the code; smsCode later reads the code from
		// the SMSSDK log.
		idle();
		// A wrong code must give the wrong-code toast and start no next screen.
		type(yz, R.id.et_put_identify, "12345");
		yz.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(yz).getNextStartedActivity());
		type(yz, R.id.et_put_identify, smsCode());
		yz.findViewById(R.id.btn_next).performClick();
		idle();
		// Passing verification records the phone number as the new account name in ZhuceDate.
		assertEquals("13800001111", ZhuceDate.username);

		// The controller is kept because giveResult needs it to stop and restart this screen
		// around each picker result.
		ActivityController<RegisterActivity> rc = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(yz).getNextStartedActivity()).setup();
		RegisterActivity reg = rc.get();
		// Touch events on the city field open provinceList.
		tap(reg.findViewById(R.id.city));
		Intent cityPick = shadowOf(reg).getNextStartedActivity();
		assertEquals(provinceList.class.getName(), cityPick.getComponent().getClassName());
		// The picked place comes back with RESULT_OK under cityname and provincename, the extras
		// provinceList returns.
		giveResult(rc, cityPick, Activity.RESULT_OK,
				new Intent().putExtra("cityname", "北京").putExtra("provincename", "北京"));
		tap(reg.findViewById(R.id.shenfen));
		Intent pick = shadowOf(reg).getNextStartedActivity();
		ShenfenActivity sf = Robolectric.buildActivity(ShenfenActivity.class, pick).setup().get();
		ListView list = (ListView) sf.findViewById(R.id.listview_sennfen);
		// Row 1 answers with result code 1001 and puts 主持人 on the form, and the city picked before
		// stays.
		list.performItemClick(null, 1, 1);
		assertEquals(1001, shadowOf(sf).getResultCode());
		giveResult(rc, pick, 1001, shadowOf(sf).getResultIntent());
		assertEquals("主持人", text(reg, R.id.shenfen));
		assertEquals("北京", text(reg, R.id.city));
		// back in the picker returns to this registration screen, not to a second one
		ShenfenActivity back = Robolectric.buildActivity(ShenfenActivity.class, pick).setup().get();
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Masking with both flags and comparing to both checks that each is set: with only
		// CLEAR_TOP the AND would equal CLEAR_TOP alone and the assertion would fail.
		int toTheOne = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		assertEquals(toTheOne, shadowOf(back).getNextStartedActivity().getFlags() & toTheOne);
		// a wedding company gives no city
		ShenfenActivity company = Robolectric.buildActivity(ShenfenActivity.class, pick).setup().get();
		((ListView) company.findViewById(R.id.listview_sennfen)).performItemClick(null, 0, 0);
		// Row 0 gives 婚庆公司, which clears the city chosen earlier and hides the cityabo row.
		giveResult(rc, pick, 1001, shadowOf(company).getResultIntent());
		assertEquals("婚庆公司", text(reg, R.id.shenfen));
		assertEquals("", text(reg, R.id.city));
		assertEquals(View.GONE, reg.findViewById(R.id.cityabo).getVisibility());

		type(reg, R.id.userpass, "123");
		type(reg, R.id.passagain, "123");
		reg.findViewById(R.id.btn_next).performClick();
		// The two entries match but are only three characters long, so the six-character minimum
		// rejects them.
		assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		// An & or + would split or alter a URL query like the one InvokeServie is given below, so
		// the later logins with this exact password show that it reached the server intact.
		type(reg, R.id.userpass, "12&34+56");
		type(reg, R.id.passagain, "123457");
		reg.findViewById(R.id.btn_next).performClick();
		assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.passagain, "12&34+56");
		reg.findViewById(R.id.btn_next).performClick();
		// Registration answers on a worker thread, so the success toast is awaited.
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

		// Registration opens the login screen next; logging in there with the new account proves
		// the server stored it.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(reg).getNextStartedActivity()).setup().get();
		type(again, R.id.username_edit, "13800001111");
		type(again, R.id.password_edit, "12&34+56");
		again.findViewById(R.id.login_activity_login).performClick();
		waitFor(again::isFinishing);
		assertTrue(LoginDate.login);
		assertEquals("13800001111", LoginDate.userId);

		// the next launch logs in with the saved password as typed
		LoginDate.login = false;
		LoginDate.userId = null;
		UIloding.view1 = UIloding.view2 = null;
		launch();
		assertTrue(LoginDate.login);
		assertEquals("13800001111", LoginDate.userId);
	}

	@Test
	public void forgottenPasswordIsResetAfterThePhoneIsVerified() throws Exception {
		// Creates the account directly through the service call with password 123456, so the reset
		// has a password to change.
		HQQInterface.InvokeServie("Regeister?uname=13900002222&pwd=123456&utype=主持人&city=北京");
		LoginActivity login = openLogin();
		login.findViewById(R.id.forget).performClick();
		ForgetPassActivity fp = Robolectric
				.buildActivity(ForgetPassActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(fp, R.id.et_write_phone, "13900002222");
		fp.findViewById(R.id.btn_yzm).performClick();
		idle();
		type(fp, R.id.et_put_identify, smsCode());
		fp.findViewById(R.id.btn_next).performClick();
		idle();
		// In the reset flow, verification sets LoginDate.userId to the verified phone number.
		assertEquals("13900002222", LoginDate.userId);

		NewPassActivity np = Robolectric
				.buildActivity(NewPassActivity.class, shadowOf(fp).getNextStartedActivity()).setup().get();
		// Here the phone and yanzhengma fields hold the new password and its confirmation; 654320
		// differs, so the mismatch toast shows.
		type(np, R.id.phone, "65&4321");
		type(np, R.id.yanzhengma, "654320");
		np.findViewById(R.id.btn_next).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(np, R.id.yanzhengma, "65&4321");
		String api = System.getProperty("hunqin.api");
		System.setProperty("hunqin.api", api + "pic/"); // a server that answers with no JSON
		np.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("hunqin.api", api);
		// With the saved API base back, the same form now succeeds.
		np.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		// Success finishes both reset screens and leaves the login screen open, so the test goes
		// on with it.
		assertTrue(np.isFinishing() && fp.isFinishing());
		assertFalse(login.isFinishing());

		type(login, R.id.username_edit, "13900002222");
		type(login, R.id.password_edit, "123456");
		login.findViewById(R.id.login_activity_login).performClick();
		// The old password 123456 is now refused.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.password_edit, "65&4321");
		login.findViewById(R.id.login_activity_login).performClick();
		waitFor(login::isFinishing);
		assertTrue(LoginDate.login);
	}

	/** Reaches the login screen as the app does: the settings button on the home screen while logged out. */
	private LoginActivity openLogin() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.title_set_bn).performClick();
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup()
				.get();
	}

	/** Hands a picker's result back as the system does: the screen was stopped and comes back after it. */
	private static void giveResult(ActivityController<? extends Activity> c, Intent request, int code, Intent data) {
		// The result arrives while the screen is stopped and the restart and resume run after it,
		// as on a device, so the form must keep the picked values through that restart.
		c.pause().stop();
		shadowOf(c.get()).receiveResult(request, code, data);
		c.restart().resume();
	}

	/** One finger tap: a down and an up event. */
	private static void tap(View v) {
		// Both events use zero times and the view's top-left corner (0, 0), which lies inside its
		// bounds.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The code that the SMS stand-in last wrote to the log. */
	private static String smsCode() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		// Takes the text after the last space of the newest SMSSDK log line, so "code 4821" gives
		// "4821"; with no such line, get(-1) throws.
		return msg.substring(msg.lastIndexOf(' ') + 1);
	}

	private static void idle() {
		// Runs only main-looper messages that are already due, without moving the clock or waiting
		// for worker threads, so network replies need waitFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setText fires the field's text watchers but sends no key events.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}
}
