/*
 * Profile editor whose saved text returns under "QQ" with result code 4001.
 */
package com.userinfo.change;

public class QQchangeActivity extends ChangeActivity {
	public QQchangeActivity() {
		super("QQ", 4001);
	}
}
