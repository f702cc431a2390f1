/*
 * Pulls values out of JSON text with org.json, and keeps four static string arrays that other code
 * can set and read. JsonOpen1 reads one top-level field of an object; JsonOpen2 gathers the same
 * fields across every item of a named array.
 */
package com.selvatro.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonOpen {
	public static String[] id;
	public static String[] name;
	public static String[] icon_urls;
	public static String[] signature;

	public static String[] getId() {
		return id;
	}

	public static void setId(String[] id) {
		JsonOpen.id = id;
	}

	public static String[] getName() {
		return name;
	}

	public static void setName(String[] name) {
		JsonOpen.name = name;
	}

	public static String[] getIcon_urls() {
		return icon_urls;
	}

	public static void setIcon_urls(String[] icon_urls) {
		JsonOpen.icon_urls = icon_urls;
	}

	public static String[] getSignature() {
		return signature;
	}

	public static void setSignature(String[] signature) {
		JsonOpen.signature = signature;
	}

	/**
	 * Returns null when the input is null, when the text is not a JSON object, or when the key is
	 * missing, because every exception is caught and dropped.
	 */
	public  static String JsonOpen1(String json_requse, String key) {
		String data = null;
		if (json_requse != null) {
			try {
				JSONTokener jsonParser = new JSONTokener(json_requse);
				JSONObject login_json = (JSONObject) jsonParser.nextValue();
				data = login_json.getString(key);
			} catch (Exception e) {
			}
		}

		return data;
	}

	/**
	 * Slot j of the result belongs to key[j]: for {"u":[{"n":"a"},{"n":"b"}]} with list "u" and
	 * keys ["n"], the result is ["a,b"]. A null input gives null, and an empty array leaves every
	 * slot null. On a parse error the slots filled so far are returned.
	 */
	public static  String[] JsonOpen2(String json_requse, String list, String[] key) {
		String[] list1 = new String[key.length];

		if (json_requse != null) {
			JSONObject jo;
			try {
				jo = new JSONObject(json_requse);
				JSONArray jsonArray = (JSONArray) jo.get(list);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.get(i);
					for (int j = 0; j < key.length; j++) {
						// Each later item's value is joined on with a comma, so none is lost.
						list1[j] = i == 0 ? item.getString(key[j]) : list1[j] + "," + item.getString(key[j]);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			list1 = null;
		}
		return list1;
	}

}
