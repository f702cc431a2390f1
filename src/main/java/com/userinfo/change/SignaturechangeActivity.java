/*
 * Profile editor whose saved text returns under "signature" with result code 6001.
 */
package com.userinfo.change;

public class SignaturechangeActivity extends ChangeActivity {
	public SignaturechangeActivity() {
		super("signature", 6001);
	}
}
