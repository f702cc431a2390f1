/*
 * Collects a role, a city and a password entered twice, then submits a registration to the remote
 * "Regeister" service. The role and city fields cannot be typed into; touching them opens
 * ShenfenActivity or provinceList for a result, and onActivityResult writes the choice back.
 * getVerification checks the inputs in a fixed order. If they pass, it copies them into static
 * ZhuceDate fields on a new thread and calls the service, posting 1 or 2 to handler. The user name
 * sent is whatever ZhuceDate.username already holds; this screen does not set it.
 */
package com.selvatro.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.ZhuceDate;
import com.selvatro.city.provinceList;
import com.selvatro.hunqin.R;
import com.selvatro.unit.HQQInterface;

public class RegisterActivity extends Activity
{

	private Button btn_back, btn_next;
	private EditText city, shenfen;
	private EditText pass, passsagain;
	private Dialog progressDialog;
	Context mcontext;
	LinearLayout cityabout ;
	/**
	 * Counts touch events on both picker fields since the last onStart; only the event that brings
	 * it to exactly 2 launches a picker.
	 */
	int touch_flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		try
		{
			LogoutUtil.getInstance().addActivity(this);
			findId();
			progressDialog=new Dialog(this, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog);
			progressDialog.setCancelable(true);
			progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
			TextView msg= (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
			msg.setText("数据提交中，请稍候");
		} catch (Exception e)
		{

		}
	}

	/**
	 * One listener serves both buttons and dispatches by view id.
	 */
	View.OnClickListener cl = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			switch (arg0.getId())
			{
			case R.id.btn_back:
				try
				{
					RegisterActivity.this.finish();
				} catch (Exception e)
				{
				}
				break;
			// Uses the id from cn.smssdk.R, the same resource class findId uses to look up
			// btn_next.
			case cn.smssdk.R.id.btn_next:
				try
				{
					getVerification();
				} catch (Exception e)
				{
				}
				break;
			}
		}
	};

	private void findId()
	{
		cityabout = (LinearLayout) findViewById(R.id.cityabo);
		city = (EditText) findViewById(R.id.city);
		// Removing the key listener blocks typing, so the text changes only through picker results
		// and code.
		city.setKeyListener(null);
		city.setOnTouchListener(touch);
		city.setText(ZhuceDate.useraddress);
		mcontext = this;

		shenfen = (EditText) findViewById(R.id.shenfen);
		shenfen.setKeyListener(null);
		shenfen.setOnTouchListener(touch);

		pass = (EditText) findViewById(R.id.userpass);
		passsagain = (EditText) findViewById(R.id.passagain);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(cl);
		btn_next = (Button) findViewById(cn.smssdk.R.id.btn_next);
		btn_next.setOnClickListener(cl);
	}

	@Override
	protected void onStart()
	{
		// Resetting touch_flag here lets the next tap open a picker again after returning from
		// one.
		city.setFocusable(false);
		shenfen.setFocusable(false);
		btn_next.setFocusable(true);
		super.onStart();
		touch_flag=0;
	}

	View.OnTouchListener touch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent arg1)
		{
			// Example: a plain tap gives a down event (1) and an up event (2), so the up event
			// launches; further events reach 3, 4 and so on without launching until onStart resets
			// the count.
			touch_flag++;
			if (touch_flag == 2)
			{
				switch (view.getId())
				{
				case R.id.shenfen:
					try
					{
						Intent intent = new Intent(RegisterActivity.this, ShenfenActivity.class);
						startActivityForResult(intent, 1000);
					} catch (Exception e)
					{
					}
					break;
				case R.id.city:
					try
					{
						Intent i = new Intent(mcontext, provinceList.class);
						startActivityForResult(i, 1);
						// Build.VERSION.SDK is a string, so it is parsed before the comparison;
						// overridePendingTransition exists from API level 5 (ECLAIR).
						int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
						if (sdkVersion >= Build.VERSION_CODES.ECLAIR)
						{
							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 比例放大渐变
						}
					} catch (Exception e)
					{
					}
					break;
				}
			}
			return false;
		}
	};

	private void getVerification()
	{
		try
		{
			String passinfo = pass.getText().toString();
			String passagain = passsagain.getText().toString();
			if (shenfen.getText().length() <= 0)
			{
				Toast.makeText(getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
			} else
				if (city.getText().length() <= 0&&!shenfen.getText().toString().equals("婚庆公司"))
				{
					Toast.makeText(getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
				} else
					if (pass.getText().length() < 5)
					{
						Toast.makeText(getApplicationContext(), "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
					} else
						if (pass.getText().length() <= 5)
						{
							Toast.makeText(getApplicationContext(), "密码至少为6位", Toast.LENGTH_SHORT).show();
						} else
							if (passsagain.getText().length() <= 0)
							{
								Toast.makeText(getApplicationContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
							} else
								if (!passinfo.equals(passagain))
								{
									Toast.makeText(getApplicationContext(), "两次密码输入不同", Toast.LENGTH_SHORT).show();
									System.out.println("tester");
								} else
								{
									progressDialog.show();
									new Thread()
									{
										@Override
										public void run()
										{
											// The field values are read on this background thread
											// and stored in ZhuceDate just before the request is
											// built from them.
											ZhuceDate.useraddress = city.getText().toString();
											ZhuceDate.usershenfen = shenfen.getText().toString();
											ZhuceDate.userpass = pass.getText().toString();
											ZhuceDate.isfirst = true;
											String json_resule = HQQInterface.InvokeServie("Regeister?uname=" + HQQInterface.encode(ZhuceDate.username)+ "&pwd=" + HQQInterface.encode(ZhuceDate.userpass) + "&utype="+ HQQInterface.encode(ZhuceDate.usershenfen) + "&city="+ HQQInterface.encode(ZhuceDate.useraddress));
											String result = JsonOpen.JsonOpen1(json_resule, "result");
											// Only the exact string "true" counts as success; a
											// null or any other result posts code 2. Exceptions
											// thrown here are not caught by the outer try, because
											// run executes later on another thread.
											if ("true".equals(result))
											{
												Message msg = new Message();
												msg.what = 1;
												handler.sendMessage(msg);
											} else
											{
												Message msg = new Message();
												msg.what = 2;
												handler.sendMessage(msg);
											}
										};
									}.start();
								}

		} catch (Exception e)
		{
			// Catches only exceptions thrown while validating or starting the thread, and shows
			// the exception message in a long toast.
			Toast.makeText(getApplicationContext(), "ss" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void setDate()
	{
		if (ZhuceDate.usershenfen != null)
		{
			shenfen.setText(ZhuceDate.usershenfen);
			if (shenfen.getText().toString().equals("婚庆公司"))
			{
				cityabout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Code 1 opens LoginActivity, finishes this screen and sets LoginDate.isregister; code 2 only
	 * dismisses the dialog and shows a failure toast.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				try
				{
					progressDialog.dismiss();
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					LoginDate.isregister = true;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 2:
				progressDialog.dismiss();
				Toast.makeText(RegisterActivity.this, "注册失败，请检查网络重新尝试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// ShenfenActivity returns result code 1001 with the role under "shenfen". Picking
			// "婚庆公司" clears the city and hides its row, matching the exemption in getVerification.
			if (requestCode == 1000 && resultCode == 1001)
			{
				String result_value = data.getStringExtra("shenfen");
				shenfen.setText(result_value);
				if (shenfen.getText().toString().equals("婚庆公司"))
				{
					city.setText("");
					cityabout.setVisibility(View.GONE);
				}
			}
			// A city result is accepted whenever data is present, whatever the result code, and is
			// also stored in ZhuceDate.useraddress.
			if (requestCode == 1 && data != null)
			{
				String cityname = data.getStringExtra("cityname");
				city.setText(cityname);
				ZhuceDate.useraddress = cityname;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
