/*
 * Holds one person's profile in static String fields, so only one profile can be held at a time.
 * Setting a field for a second person overwrites the first person's value everywhere in the
 * process. Every field, including is_fav, is a String and stays null until set, and the accessors
 * read and write with no checking.
 */
package com.selvatro.app;

public class PerdonInfo {
 /**
  * A partial update mixes profiles: setting only some fields leaves the rest holding whatever the
  * previous person had.
  */
 public  static String id;
 public  static String icon_url;
 public  static String title;   //姓名
 public  static String mobile;  //电话
 public  static String qq;
 public  static String weixin;
 public  static String user_ind;  //行业
 public  static String tag;
 public  static String city;
 public  static String video_url;
 public  static String user_desc;  //签名
 /**
  * is_fav holds text rather than a Boolean, so any flag meaning depends on the exact string
  * stored.
  */
 public  static String is_fav;
 public  static String first_photo;
 public  static String action_data;
 public static String whoifo;

 
 
public static String getWhoifo() {
	return whoifo;
}
public static void setWhoifo(String whoifo) {
	PerdonInfo.whoifo = whoifo;
}
public static String getId() {
	return id;
}
public static void setId(String id) {
	PerdonInfo.id = id;
}
public static String getIcon_url() {
	return icon_url;
}
public static void setIcon_url(String icon_url) {
	PerdonInfo.icon_url = icon_url;
}
public static String getTitle() {
	return title;
}
public static void setTitle(String title) {
	PerdonInfo.title = title;
}
public static String getMobile() {
	return mobile;
}
public static void setMobile(String mobile) {
	PerdonInfo.mobile = mobile;
}
public static String getQq() {
	return qq;
}
public static void setQq(String qq) {
	PerdonInfo.qq = qq;
}
public static String getWeixin() {
	return weixin;
}
public static void setWeixin(String weixin) {
	PerdonInfo.weixin = weixin;
}
public static String getUser_ind() {
	return user_ind;
}
public static void setUser_ind(String user_ind) {
	PerdonInfo.user_ind = user_ind;
}
public static String getTag() {
	return tag;
}
public static void setTag(String tag) {
	PerdonInfo.tag = tag;
}
public static String getCity() {
	return city;
}
public static void setCity(String city) {
	PerdonInfo.city = city;
}
public static String getVideo_url() {
	return video_url;
}
public static void setVideo_url(String video_url) {
	PerdonInfo.video_url = video_url;
}
public static String getUser_desc() {
	return user_desc;
}
public static void setUser_desc(String user_desc) {
	PerdonInfo.user_desc = user_desc;
}
public static String getIs_fav() {
	return is_fav;
}
public static void setIs_fav(String is_fav) {
	PerdonInfo.is_fav = is_fav;
}
public static String getFirst_photo() {
	return first_photo;
}
public static void setFirst_photo(String first_photo) {
	PerdonInfo.first_photo = first_photo;
}
public static String getAction_data() {
	return action_data;
}
public static void setAction_data(String action_data) {
	PerdonInfo.action_data = action_data;
}
 
 
}
