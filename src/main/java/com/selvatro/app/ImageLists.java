/*
 * Keeps two app-wide static string arrays, imageurl and pic_id, which any code can replace or read
 * through the accessors; both start null.
 */
package com.selvatro.app;

public class ImageLists {
public  static String[] imageurl;

public static String[] getPic_id() {
	return pic_id;
}



public static void setPic_id(String[] pic_id) {
	ImageLists.pic_id = pic_id;
}



public static String[] pic_id;



public static String[] getImageurl() {
	return imageurl;
}



public static void setImageurl(String[] imageurl) {
	ImageLists.imageurl = imageurl;
}


}
