/*
 * Profile editor whose saved text returns under "weixin" with result code 7001.
 */
package com.userinfo.change;

public class WeixinchangeActivity extends ChangeActivity {
	public WeixinchangeActivity() {
		super("weixin", 7001);
	}
}
