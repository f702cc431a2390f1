/*
 * Profile editor whose saved text returns under "servicerange" with result code 5001.
 */
package com.userinfo.change;

public class ServicerangechangeActivity extends ChangeActivity {
	public ServicerangechangeActivity() {
		super("servicerange", 5001);
	}
}
