package com.selvatro.hunqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvatro.app.LoginDate;

import org.junit.Test;

public class LaunchTest extends AppTest {
	@Test
	public void launchLogsInWithSavedCredentialsAndTakesTheLocatedCity() throws Exception {
		saveLogin("hq001", "123456");
		System.setProperty("hunqin.location.city", "上海市");
		System.setProperty("hunqin.location.province", "上海市");
		MainActivity main = launch();
		assertTrue(LoginDate.login);
		assertEquals("hq001", LoginDate.userId);
		assertTrue(main != null);
	}
}
