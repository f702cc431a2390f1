package com.selvatro.unit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the backend over HTTP. The base addresses default to the service's host; the system
 * properties hunqin.api and hunqin.video point them elsewhere, such as a server on this machine.
 * Each call returns the reply's body, or null when no reply comes.
 */
public class HQQInterface {
	private static final int TIMEOUT = 10000;

	public static String getApiUrl() {
		return System.getProperty("hunqin.api", "http://api.example/");
	}

	public static String getVideoUrl() {
		return System.getProperty("hunqin.video", "http://api.example/video/");
	}

	/** GET of the backend's base address plus path, such as "Login?uname=a&pwd=b". */
	public static String InvokeServie(String path) {
		return request(getApiUrl() + path, null);
	}

	/** Escapes one value of a query, such as a password holding "&", so that it arrives as typed. */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** Uploads the ten profile fields of one user. */
	public static String UpdatePostServie(String uid, String title, String mobile, String qq,
			String weixin, String user_ind, String tag, String city, String video_url,
			String user_desc) {
		String[] names = { "uid", "title", "mobile", "qq", "weixin", "user_ind", "tag", "city",
				"video_url", "user_desc" };
		String[] values = { uid, title, mobile, qq, weixin, user_ind, tag, city, video_url,
				user_desc };
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			form.append(i == 0 ? "" : "&").append(names[i]).append('=')
					.append(encode(values[i] == null ? "" : values[i]));
		}
		return request(getApiUrl() + "UpdateUserInfo", form.toString());
	}

	/** Asks the video service about one video; its reply names the video's thumbnail. */
	public static String YoukuInvokeServie(String vid) {
		if (vid == null) {
			return null;
		}
		return request(getVideoUrl() + "?video_id=" + vid, null);
	}

	private static String request(String address, String form) {
		try {
			// Quotes the characters that may not stand in a URL as they are, such as Chinese text;
			// the escapes that encode gave a value stay as they are.
			StringBuilder ascii = new StringBuilder();
			for (byte b : address.getBytes("UTF-8")) {
				ascii.append(b > ' ' && b < 127 && "\"<>\\^`{|}".indexOf(b) < 0 ? String.valueOf((char) b)
						: String.format("%%%02X", b & 0xff));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(ascii.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
