package com.selvatro.app;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens: exit finishes all of them and ends the app; exit1 finishes only those
 * added with addActivity1, the steps of one task such as resetting a password.
 */
public class LogoutUtil {
	private static LogoutUtil instance;
	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<Activity> activities1 = new ArrayList<Activity>();

	public static synchronized LogoutUtil getInstance() {
		if (instance == null) {
			instance = new LogoutUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void addActivity1(Activity activity) {
		activities1.add(activity);
	}

	public void exit() {
		finish(activities);
		finish(activities1);
		Process.killProcess(Process.myPid());
	}

	public void exit1() {
		finish(activities1);
	}

	private void finish(List<Activity> list) {
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		list.clear();
	}
}
