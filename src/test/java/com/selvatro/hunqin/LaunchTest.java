/*
 * Checks the start screen: while it waits, it logs in with the account saved in preferences and
 * takes the located city, and only after 3 s of looper time does it open the home screen and
 * finish. A wrong saved password leaves the app logged out.
 */
package com.selvatro.hunqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvatro.app.LoginDate;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {
	@Test
	public void launchLogsInWithSavedCredentialsTakesTheLocatedCityAndOpensHomeAfter3s()
			throws Exception {
		saveLogin("hq001", "123456");
		System.setProperty("hunqin.location.city", "上海市");
		System.setProperty("hunqin.location.province", "上海市");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Login and location finish on worker threads before the 3 s delay ends, and the located
		// 上海市 is stored as 上海.
		waitFor(() -> LoginDate.login && "上海".equals(LoginDate.usercity));
		assertEquals("hq001", LoginDate.userId);
		assertEquals("上海市", LoginDate.userprovince);
		assertNull(shadowOf(start).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void wrongSavedPasswordStaysLoggedOut() throws Exception {
		saveLogin("hq001", "wrong");
		launch();
		assertEquals(false, LoginDate.login);
		// After the failed attempt userId is an empty string, not the null that AppTest set.
		assertEquals("", LoginDate.userId);
	}
}
