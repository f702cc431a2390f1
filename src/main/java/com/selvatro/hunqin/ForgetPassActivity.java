package com.selvatro.hunqin;

import android.content.Intent;
import android.os.Bundle;

import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.login.YanzhengActivity;

/** 忘记密码: the phone is verified as on registration, then NewPassActivity sets a new password. */
public class ForgetPassActivity extends YanzhengActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogoutUtil.getInstance().addActivity1(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.forgetpass;
	}

	@Override
	protected void onVerified(String phone) {
		// 登录名就是用户的id
		LoginDate.userId = phone;
		Intent intent = new Intent(ForgetPassActivity.this, NewPassActivity.class);
		startActivity(intent);
	}
}
