/*
 * Profile editor whose saved text returns under "person_more" with result code 8001.
 */
package com.userinfo.change;

public class Personmorechange extends ChangeActivity {
	public Personmorechange() {
		super("person_more", 8001);
	}
}
