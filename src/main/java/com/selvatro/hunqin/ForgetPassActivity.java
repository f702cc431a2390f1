package com.selvatro.hunqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;

public class ForgetPassActivity extends Activity {

	private EditText phone;
	private EditText yanzhengma;
	private Button btn_yzm;
	private Button but_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpass);
		LogoutUtil.getInstance().addActivity(this);
		LogoutUtil.getInstance().addActivity1(this);
		phone = (EditText) findViewById(R.id.phone);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);
		btn_yzm.setOnClickListener(cl);
		but_next = (Button) findViewById(R.id.btn_next);
		but_next.setOnClickListener(cl);
		// 短信验证的结果在主线程回调
		SMSSDK.registerEventHandler(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					if (result == SMSSDK.RESULT_COMPLETE) {
						Toast.makeText(getApplicationContext(), "验证码已发送", 0).show();
					} else {
						Toast.makeText(getApplicationContext(), "验证码获取失败", 0).show();
					}
				} else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					if (result == SMSSDK.RESULT_COMPLETE) {
						// 登录名就是用户的id
						LoginDate.userId = phone.getText().toString();
						Intent intent = new Intent(ForgetPassActivity.this, NewPassActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(getApplicationContext(), "验证码错误", 0).show();
					}
				}
			}
		});
	}

	View.OnClickListener cl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (phone.getText().length() <= 0) {
				Toast.makeText(getApplicationContext(), "请输入手机号码", 0).show();
				return;
			}
			switch (v.getId()) {
			case R.id.btn_yzm:
				SMSSDK.getVerificationCode("86", phone.getText().toString());
				break;
			case R.id.btn_next:
				SMSSDK.submitVerificationCode("86", phone.getText().toString(), yanzhengma.getText().toString());
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}
}
