/*
 * Lets the user change their password. The screen checks the three text fields, then sends an
 * UpdatePwd request on a background thread and reports the outcome through a main-thread Handler.
 * The worker maps the reply to code 0 (no reply), 1 (result not "true") or 2 (accepted). handler3
 * then shows a toast and, on code 2, closes the screen.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.unit.HQQInterface;

public class ChanagePassActivity extends Activity {
	Button btn;
	private Button btn_back;
	private Button btn_ok;
	private EditText pass;
	private Dialog progressDialog;

	private EditText new_pass;
	private EditText new_pass1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogoutUtil.getInstance().addActivity(this);

		// Must run before setContentView, because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pass);
		findID();

	}

	private void findID() {
		// btn and btn_back both point at the same view, and this listener closes the screen
		// without sending any request.
		btn = (Button) findViewById(R.id.btn_back);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(cl);
		pass = (EditText) findViewById(R.id.pass1);
		new_pass = (EditText) findViewById(R.id.new_pass);
		new_pass1 = (EditText) findViewById(R.id.new_pass2);
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		// Because the dialog is cancelable, the user can hide it with back, but the request thread
		// keeps running and its result still reaches handler3.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("密码修改中");
	}

	View.OnClickListener cl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_ok:

				// The checks run in order and stop at the first failure: the old password must be
				// non-empty, each new entry must have at least 6 characters (length 5 fails, 6
				// passes), and the two entries must be equal.
				if (pass.getText().toString().length() <= 0) {
					Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();

				} else if (new_pass.getText().toString().length() <= 5) {
					Toast.makeText(getApplicationContext(), "新密码长度不能少于6位",
							Toast.LENGTH_SHORT).show();

				} else if (new_pass1.getText().toString().length() <= 5) {
					Toast.makeText(getApplicationContext(), "新密码长度不能少于6位",
							Toast.LENGTH_SHORT).show();

				} else if (!(new_pass.getText().toString()).equals(new_pass1
						.getText().toString())) {
					Toast.makeText(getApplicationContext(), "两次密码输入不同", Toast.LENGTH_SHORT)
							.show();
				} else {
					progressDialog.show();
					Thread load = new Thread() {
						public void run() {
							// Both passwords go through HQQInterface.encode before they are placed
							// in the query. The new one is read from new_pass1, which equals
							// new_pass after the checks above.
							String ss = HQQInterface.InvokeServie("UpdatePwd?uid="
									+ LoginDate.getUserId()
									+ "&old_pwd="
									+ HQQInterface.encode(pass.getText().toString())
									+ "&new_pwd="
									+ HQQInterface.encode(new_pass1.getText().toString()));
							if (ss == null) {
								Message msg = new Message();
								msg.what = 0;
								handler3.sendMessage(msg);
							} else {
								// Only the exact string "true" under result counts as success; a
								// missing key or an unparsable reply makes JsonOpen1 return null,
								// which leads to code 1.
								if ("true".equals(JsonOpen.JsonOpen1(ss,
										"result"))) {
									Message msg = new Message();
									msg.what = 2;
									handler3.sendMessage(msg);

								} else {

									Message msg = new Message();
									msg.what = 1;
									handler3.sendMessage(msg);

								}

							}
						}
					};
					load.start();
				}
				break;

			default:
				break;
			}
		}
	};
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
				break;
			// Code 2 does not dismiss the dialog here; finish leads to onStop, which dismisses it.
			case 2:
				Toast.makeText(getApplicationContext(), "修改密码成功,请牢记您的密码", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		progressDialog.dismiss();
		super.onStop();
	}
}
