/*
 * Profile editor whose saved text returns under "video_url" with result code 9001.
 */
package com.userinfo.change;

public class VideourlchangeActivity extends ChangeActivity {
	public VideourlchangeActivity() {
		super("video_url", 9001);
	}
}
