/*
 * Profile editor whose saved text returns under "name" with result code 1001.
 */
package com.userinfo.change;

public class NamechangeActivity extends ChangeActivity {
	public NamechangeActivity() {
		super("name", 1001);
	}
}
