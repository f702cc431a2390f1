/*
 * Verifies a phone number by SMS code through SMSSDK and then hands the number to onVerified. The
 * send button asks SMSSDK for a code and the next button submits the typed one. SMSSDK's event
 * handler reports each result as a toast or, when the code is right, calls onVerified. Subclasses
 * choose the layout with getLayout and the next step with onVerified, as ForgetPassActivity does.
 */
package com.selvatro.login;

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

import com.selvatro.app.LogoutUtil;
import com.selvatro.app.ZhuceDate;
import com.selvatro.hunqin.R;

public class YanzhengActivity extends Activity
{
	protected EditText phone;
	private EditText yanzhengma;
	private Button btn_yzm;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getLayout is called from this onCreate, so an override must not depend on subclass
		// fields set later, and any layout it returns needs the four ids looked up below.
		setContentView(getLayout());
		// Registered with addActivity, so exit finishes it; ForgetPassActivity also adds itself
		// with addActivity1.
		LogoutUtil.getInstance().addActivity(this);
		phone = (EditText) findViewById(R.id.et_write_phone);
		yanzhengma = (EditText) findViewById(R.id.et_put_identify);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);
		btn_yzm.setOnClickListener(cl);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(cl);
		// 短信验证的结果在主线程回调
		SMSSDK.registerEventHandler(new EventHandler()
		{
			@Override
			public void afterEvent(int event, int result, Object data)
			{
				if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE)
				{
					if (result == SMSSDK.RESULT_COMPLETE)
					{
						Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getApplicationContext(), "验证码获取失败", Toast.LENGTH_SHORT).show();
					}
				} else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)
				{
					if (result == SMSSDK.RESULT_COMPLETE)
					{
						// The phone field is read when the reply arrives, so the number passed on
						// is whatever the field holds at that moment.
						onVerified(phone.getText().toString());
					} else
					{
						Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	View.OnClickListener cl = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// Both buttons need a phone number, so the empty check runs before the two are told
			// apart.
			if (phone.getText().length() <= 0)
			{
				Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			switch (arg0.getId())
			{
			case R.id.btn_yzm:
				// The first argument is the country code sent with the number.
				SMSSDK.getVerificationCode("86", phone.getText().toString());
				break;
			case R.id.btn_next:
				SMSSDK.submitVerificationCode("86", phone.getText().toString(), yanzhengma.getText().toString());
				break;
			}
		}
	};

	/** A phone field, a code field, a button that sends the code and a next button. */
	protected int getLayout()
	{
		return R.layout.activity_yanzheng;
	}

	/** The code was right: registration goes on with this phone as the login name. */
	protected void onVerified(String phone)
	{
		ZhuceDate.username = phone;
		Intent intent = new Intent(YanzhengActivity.this, RegisterActivity.class);
		startActivity(intent);
		// Finishing takes the verification screen out of the back stack once RegisterActivity
		// starts.
		finish();
	}

	@Override
	protected void onDestroy()
	{
		// Removes every SMSSDK event handler, not only the one registered by this screen.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}
}
