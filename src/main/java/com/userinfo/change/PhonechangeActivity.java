/*
 * Profile editor whose saved text returns under "phone" with result code 3001.
 */
package com.userinfo.change;

public class PhonechangeActivity extends ChangeActivity {
	public PhonechangeActivity() {
		super("phone", 3001);
	}
}
