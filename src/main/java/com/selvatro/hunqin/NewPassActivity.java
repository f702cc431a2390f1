/*
 * Lets a signed-in user set a new password. The click handler requires at least six characters and
 * requires the password to match the field bound as phone. A worker thread then calls the ResetPwd
 * service with LoginDate.userId and the encoded password. The thread never touches views: it posts
 * a result code to handler, which closes the progress dialog and shows the outcome. On success the
 * shared login flag is cleared and LogoutUtil's exit1 is called.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.unit.HQQInterface;

public class NewPassActivity extends Activity {
	
	private EditText phone;
	private Button but_next;
	private EditText password;
	private Dialog progressDialog;
	
	/**
	 * Field initializers run while the activity is constructed on the main thread, so this Handler
	 * is bound there and handleMessage may touch views. The codes are: 0 for success, 1 when the
	 * server replied but the result was not "true", and 2 when InvokeServie returned null.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_LONG).show();
				break;
			case 2:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
				break;	
			case 0:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_LONG).show();
				// Only the success path clears the login flag; codes 1 and 2 leave the session as
				// it was.
				LoginDate.login = false;
				LogoutUtil.getInstance().exit1();
				break;
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpass);
		LogoutUtil.getInstance().addActivity(this);
		LogoutUtil.getInstance().addActivity1(this);
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("登陆验证中");
		phone=(EditText)findViewById(R.id.phone);
		password=(EditText)findViewById(R.id.yanzhengma);
		but_next=(Button)findViewById(R.id.btn_next);
		but_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// EditText.length() counts characters, so a five-character entry such as "abc12"
				// is rejected here before any request is made.
				if(password.length()<6)
			    {
					Toast.makeText(getApplicationContext(), "密码长度最少为6位数", Toast.LENGTH_SHORT).show();
			    }
				else if(phone.getText().toString().equals(password.getText().toString()))
				  {
					progressDialog.show();
					new Thread(){
						public void run(){
							// The request runs on this worker thread so the main thread is not
							// held. The password goes through HQQInterface.encode, while userId is
							// concatenated unencoded.
							String ss=HQQInterface.InvokeServie("ResetPwd?uid="+LoginDate.userId+"&pwd="+HQQInterface.encode(password.getText().toString()));
							// A null reply maps to code 2, a connection problem, which is kept
							// apart from a refusal by the server (code 1).
							if(ss==null)
							{
								Message msg = new Message(); 
								msg.what=2;
								handler.sendMessage(msg); 
							}
							else
							{
							String result=JsonOpen.JsonOpen1(ss, "result");
							
							 // Putting the literal first means a null result compares false and is
							 // reported as failure instead of throwing.
							 if("true".equals(result))
							 {
								 Message msg=new Message();
								 msg.what=0;
								 handler.sendMessage(msg);
								 Log.e("aaa", "testusersssssssssssssss");
							 }
								else {
									Message msg=new Message();
									 msg.what=1;
									 handler.sendMessage(msg);
								}
							}
						}
					}.start();
					
				  }
				else
				{
				 Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

	
	
}
