/*
 * Three static Boolean flags shared across the process; main and myinfo start false, person starts
 * true, and any code may read or flip them.
 */
package com.selvatro.app;

public class Update {
	public static Boolean main = false;
	public static Boolean person = true;
	public static Boolean myinfo = false;

	public static Boolean getMain() {
		return main;
	}

	public static void setMain(Boolean main) {
		Update.main = main;
	}

	public static Boolean getPerson() {
		return person;
	}

	public static void setPerson(Boolean person) {
		Update.person = person;
	}

	public static Boolean getMyinfo() {
		return myinfo;
	}

	public static void setMyinfo(Boolean myinfo) {
		Update.myinfo = myinfo;
	}

}
