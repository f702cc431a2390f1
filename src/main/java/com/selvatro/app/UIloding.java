/*
 * Holds two static View references that any code can set and read; both start null and stay until
 * replaced.
 */
package com.selvatro.app;

import android.view.View;

public class UIloding {
	public static View view1;
	public static View view2;

	public static View getView1() {
		return view1;
	}

	public static void setView1(View view1) {
		UIloding.view1 = view1;
	}

	public static View getView2() {
		return view2;
	}

	public static void setView2(View view2) {
		UIloding.view2 = view2;
	}
}
