package com.selvatro.hunqin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.UIloding;
import com.selvatro.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app against the backend stand-in on this machine, with the state that the app keeps in
 * static fields set back to a fresh start before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start(0);
		System.setProperty("hunqin.api", backend.baseUrl());
		System.setProperty("hunqin.video", backend.videoUrl());
		System.clearProperty("hunqin.location.city");
		System.clearProperty("hunqin.location.province");
		for (String field : new String[] { "username", "userId", "utype", "usercity", "usertitle",
				"userprovince" }) {
			ReflectionHelpers.setStaticField(LoginDate.class, field, null);
		}
		LoginDate.login = false;
		UIloding.view1 = UIloding.view2 = null;
		ReflectionHelpers.setStaticField(LogoutUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
	}

	@After
	public void endAppRun() throws Exception {
		// One JVM runs every test, but each test stands for one run of the app: let each home
		// screen's city fetch come in and stop its carousel, so that none of them pages an old
		// screen in a later test's main looper.
		for (Activity screen : new ArrayList<Activity>(
				ReflectionHelpers.<List<Activity>>getField(LogoutUtil.getInstance(), "activities"))) {
			if (screen instanceof MainActivity) {
				View content = ReflectionHelpers.getField(screen, "sc");
				waitFor(() -> content.getVisibility() == View.VISIBLE);
				ScheduledExecutorService carousel = ReflectionHelpers.getField(screen,
						"scheduledExecutorService");
				if (carousel != null) {
					carousel.shutdownNow();
				}
			}
		}
		backend.stop();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app at a port where nothing answers. */
	protected void backendDown() {
		backend.stop();
		System.setProperty("hunqin.api", "http://127.0.0.1:9/");
	}

	protected void saveLogin(String user, String pass) {
		context().getSharedPreferences("shared_file", Context.MODE_PRIVATE).edit()
				.putString("userId", user).putString("pass", pass).commit();
	}

	/** Runs the main thread's messages until the condition holds, as worker threads report in. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Starts the app from its launcher and returns the home screen that it opens after 3 s. */
	protected MainActivity launch() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> UIloding.view2 != null);
		Thread.sleep(300); // the login thread answers within the 3 s that the clock skips here
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}
}
