/*
 * Shows a login form whose fields are prefilled from saved preferences, and signs the user in
 * against the remote "Login" service. onCreate builds the progress dialog, binds the views with
 * findID, then fills them with read(). Tapping login shows the dialog and runs login() on a new
 * thread. login() posts a result code to the main-thread handler: 0 for no reply or an error, 1
 * for rejected credentials, 2 for success. Before posting 2, it copies the returned fields into
 * static LoginDate fields and saves the typed credentials with write(); the handler then opens
 * MainActivity and finishes.
 */
package com.selvatro.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.hunqin.ForgetPassActivity;
import com.selvatro.hunqin.MainActivity;
import com.selvatro.hunqin.R;
import com.selvatro.unit.HQQInterface;

@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity
{
	private EditText userName;
	private EditText passWord;
	private Button btn_login;
	private Button zhuce;
	private Dialog progressDialog;
	private Button forget;
	String name,pass;
	Message msg1 = new Message();
	/**
	 * Created as a field initializer on the UI thread, so handleMessage runs there even though
	 * login() posts from a background thread.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),"网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),"账号或密码错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				 
				// This branch leaves the progress dialog showing; onStop dismisses it once this
				// screen stops after finish().
				Intent intent1 = new Intent(LoginActivity.this,MainActivity.class);
				 LoginDate.isfirst1 = true; 
				startActivity(intent1);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogoutUtil.getInstance().addActivity(LoginActivity.this);
		setContentView(R.layout.activity_login);
		// The dialog must exist before findID, because the login click handler and the handler
		// both call it.
		progressDialog=new Dialog(LoginActivity.this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("登陆验证中");
		findID();
		// Must follow findID: read() writes into userName and passWord, which stay null until
		// findID assigns them.
		read();
	}

	@Override
    protected void onStop() {
        // Covers every way of leaving the screen, including the success path, which never
        // dismisses the dialog itself.
        progressDialog.dismiss();
        super.onStop();
    }
	
	private void findID()
	{
		zhuce = (Button) findViewById(R.id.zhuce);
		zhuce.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LoginActivity.this, YanzhengActivity.class);
				startActivity(intent);

			}
		});
		forget = (Button) findViewById(R.id.forget);
		forget.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
				startActivity(intent);
			}
		});
		userName = (EditText) findViewById(R.id.username_edit);
		passWord = (EditText) findViewById(R.id.password_edit);
		userName.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				userName.setFocusable(true);// 不用@android:focusable="false"的方法
				userName.setFocusableInTouchMode(true);
				userName.requestFocus();
				userName.findFocus();
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally after focus is forced.
				return false;
			}

		});
		passWord.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				passWord.setFocusable(true);// 不用@android:focusable="false"的方法
				passWord.setFocusableInTouchMode(true);
				passWord.requestFocus();
				passWord.findFocus();
				return false;
			}

		});

		btn_login = (Button) findViewById(R.id.login_activity_login);
		btn_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				progressDialog.show();
				// The network call runs off the UI thread; the outcome comes back only through
				// handler messages.
				new Thread()
				{
					@Override
					public void run()
					{
						login();
					}
				}.start();
			}
		});
	}

	/**
	 * Saves the typed name and password under the same "userId" and "pass" keys that read() loads
	 * on the next start; commit writes synchronously on the login thread.
	 */
	private void write()
	{
		SharedPreferences settings = getSharedPreferences("shared_file", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("userId");
		editor.remove("pass");
		editor.putString("userId", userName.getText().toString());
		editor.putString("pass", passWord.getText().toString());
		editor.commit();
	}

	private void login()
	{
		if (userName.getText().toString() != null && passWord.getText().toString() != null)
		{
			try
			{
				// Both values are passed through HQQInterface.encode before being placed in the
				// query string; a null reply is reported as code 0.
				String json_resule = HQQInterface.InvokeServie("Login?uname=" + HQQInterface.encode(userName.getText().toString()) + "&pwd=" +HQQInterface.encode(passWord.getText().toString()));
				//返回值存在null
				if (json_resule == null)
				{
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					LoginDate.login = false;
				} else

					if (json_resule != null)
					{
						// No "result" key in the reply means it carries user data; "false" means
						// rejected credentials. Any other value posts no message, so the dialog
						// keeps showing.
						String result = JsonOpen.JsonOpen1(json_resule, "result");
						if (result == null)
						{

							// The key order fixes the array positions: ss[0] is id and ss[4] is
							// city, matching the LoginDate assignments below. A missing id is
							// reported as code 0.
							String[] key =
							{ "id", "uname", "title", "utype", "city" };
							String ss[] = JsonOpen.JsonOpen2(json_resule, "list", key);
							if (ss[0] == null)
							{
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
								LoginDate.login = false;
							} else

							{
								LoginDate.userId = ss[0];
								LoginDate.username = ss[1];
								LoginDate.usertitle = ss[2];
								LoginDate.utype = ss[3];
								LoginDate.usercity = ss[4];
								// Credentials are saved before code 2 is posted, so they are
								// stored before MainActivity opens.
								write();
								LoginDate.login = true;
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);

								LoginDate.login = true;
							}
						} else if (result.equals("false"))
						{
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							LoginDate.login = false;
						}
					}

			} catch (Exception e)
			{
				// Any exception, including one from parsing, shows the same network-failure toast
				// as a missing reply.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
				LoginDate.login = false;
			}

		} else
		{
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Finishes explicitly; returning false leaves the key event unconsumed.
			finish();
		}
		return false;
	}

	private void read()
	{
		SharedPreferences settings = getSharedPreferences("shared_file", MODE_PRIVATE);
		// With no saved values the defaults are null, and both fields show empty text.
		name = settings.getString("userId", null);
		pass = settings.getString("pass", null);
		userName.setText(name);
		passWord.setText(pass);
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

}
