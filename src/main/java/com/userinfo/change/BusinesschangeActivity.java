/*
 * Profile editor whose saved text returns under "business" with result code 2001.
 */
package com.userinfo.change;

public class BusinesschangeActivity extends ChangeActivity {
	public BusinesschangeActivity() {
		super("business", 2001);
	}
}
