/*
 * Holds a set of user values, among them a name, password, phone and address, in static fields
 * shared across the process; each setter replaces the value every reader sees.
 */
package com.selvatro.app;

public class ZhuceDate {
	public static Boolean getIsfirst() {
		return isfirst;
	}

	public static void setIsfirst(Boolean isfirst) {
		ZhuceDate.isfirst = isfirst;
	}

	/**
	 * isfirst is a boxed Boolean that starts null, so unboxing it before setIsfirst runs throws a
	 * NullPointerException.
	 */
	public static Boolean isfirst;
	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		ZhuceDate.userId = userId;
	}

	public static String userId;// 服务器返回来的id;
	/**
	 * userbiaoqian, usershenfen and useraddress, like every String field here, read null until
	 * set.
	 */
	public static String userbiaoqian;
	public static String username;
	/**
	 * userpass keeps whatever string the setter receives until it is replaced; nothing here clears
	 * it.
	 */
	public static String userpass;
	public static String usershenfen;
	public static String userphone;
	public static String useraddress;

	public static String getUserbiaoqian() {
		return userbiaoqian;
	}

	public static void setUserbiaoqian(String userbiaoqian) {
		ZhuceDate.userbiaoqian = userbiaoqian;
	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String username) {
		ZhuceDate.username = username;
	}

	public static String getUserpass() {
		return userpass;
	}

	public static void setUserpass(String userpass) {
		ZhuceDate.userpass = userpass;
	}

	public static String getUsershenfen() {
		return usershenfen;
	}

	public static void setUsershenfen(String usershenfen) {
		ZhuceDate.usershenfen = usershenfen;
	}

	public static String getUserphone() {
		return userphone;
	}

	public static void setUserphone(String userphone) {
		ZhuceDate.userphone = userphone;
	}

	public static String getUseraddress() {
		return useraddress;
	}

	public static void setUseraddress(String useraddress) {
		ZhuceDate.useraddress = useraddress;
	}

}
