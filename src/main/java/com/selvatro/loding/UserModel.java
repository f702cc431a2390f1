/*
 * Plain data holder of four public, mutable string fields, with no behavior.
 */
package com.selvatro.loding;

public class UserModel {
     public String icon_url ; 
     public String name ; 
     public String user_id ;
	public String Signature;
	 
	}
