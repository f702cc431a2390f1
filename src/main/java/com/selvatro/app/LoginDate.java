/*
 * Holds the current user's details and app-wide flags in static fields, so every screen reads and
 * writes the same values for the life of the process. A value set in one place is what every other
 * reader sees until it is set again, and nothing here checks or resets it.
 */
package com.selvatro.app;

public class LoginDate {
	/**
	 * Boxed Boolean that starts null, as does isfirst1; a caller that unboxes either into a
	 * boolean before it is set gets a NullPointerException.
	 */
	public static Boolean isfirst;
	/**
	 * Plain String fields like this one stay null until their setter is called.
	 */
	public static String username;
	public static String userId;// 发送给服务器的id；
	public static String utype;
	public static String usercity;
	public static String usertitle;

	public static String getUserprovince() {
		return userprovince;
	}

	public static void setUserprovince(String userprovince) {
		LoginDate.userprovince = userprovince;
	}

	public static String userprovince;
	public static String usertag;
	public static String userphone;
	/**
	 * width and hight are ints, so they read 0 until set.
	 */
	public static int width;
	public static int hight;
	public static Boolean login = false;// 判定是否登录标志，false未登录；
	public static Boolean isfirst1;
	/**
	 * isnull and isregister start false rather than null, so unboxing them before any set does not
	 * throw.
	 */
	public static Boolean isnull=false;
	public   static  Boolean isregister=false;
	public static Boolean getIsregister() {
		return isregister;
	}

	public static void setIsregister(Boolean isregister) {
		LoginDate.isregister = isregister;
	}

	public static Boolean getIsfirst1() {
		return isfirst1;
	}

	public static void setIsfirst1(Boolean isfirst1) {
		LoginDate.isfirst1 = isfirst1;
	}

	public static Boolean getIsnull() {
		return isnull;
	}

	public static void setIsnull(Boolean isnull) {
		LoginDate.isnull = isnull;
	}

	public static String getUsertitle() {
		return usertitle;
	}

	public static void setUsertitle(String usertitle) {
		LoginDate.usertitle = usertitle;
	}

	public static Boolean getIsfirst() {
		return isfirst;
	}

	public static void setIsfirst(Boolean isfirst) {
		LoginDate.isfirst = isfirst;
	}

	public static int getHight() {
		return hight;
	}

	public static void setHight(int hight) {
		LoginDate.hight = hight;
	}

	public static int getWidth() {
		return width;
	}

	public static void setWidth(int width) {
		LoginDate.width = width;
	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String username) {
		LoginDate.username = username;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		LoginDate.userId = userId;
	}

	public static String getUsercity() {
		return usercity;
	}

	public static void setUsercity(String usercity) {
		LoginDate.usercity = usercity;
	}

	public static String getUsertag() {
		return usertag;
	}

	public static void setUsertag(String usertag) {
		LoginDate.usertag = usertag;
	}

	public static String getUserphone() {
		return userphone;
	}

	public static void setUserphone(String userphone) {
		LoginDate.userphone = userphone;
	}

	public static Boolean getLogin() {
		return login;
	}

	public static void setLogin(Boolean login) {
		LoginDate.login = login;
	}

	public static String getUtype() {
		return utype;
	}

	public static void setUtype(String utype) {
		LoginDate.utype = utype;
	}
}
