/*
 * Sends user feedback. The send button requires at least ten characters, then a worker thread
 * posts the text, passed through HQQInterface.encode, with LoginDate.userId to the FeedBack
 * service. The thread reads the reply's result field and reports code 0 or 1 to handler3, which
 * closes the progress dialog and shows a toast. The back button only finishes the activity.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class YijianActivity extends Activity {
	private Button btn_back;

	private Button btn_send;
    private Dialog progressDialog ;
	private EditText tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yijian);
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView msg=(TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("消息反馈中");

		LogoutUtil.getInstance().addActivity(this);
		tv=(EditText) findViewById(R.id.editText1);
		findId();
	}

	private void findId() {
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_send=(Button)findViewById(R.id.button1);
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is shown before validation, so the too-short branch must dismiss it
				// itself; on the thread path, handler3 dismisses it.
				progressDialog.show();
				// The check counts characters: nine characters are rejected, ten are sent.
				if(tv.getText().length()<10)
				{
					Toast.makeText(getApplicationContext(), "您输入的内容过短,请至少输入10字", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
				else 
				{
				new Thread(){
					public void run(){
						String sss=JsonOpen.JsonOpen1(HQQInterface.InvokeServie("FeedBack?uid="+LoginDate.userId+"&feed_content="+HQQInterface.encode(tv.getText().toString())),"result");
						// Any result other than the exact string "true", including null, is
						// reported as failure with code 1.
						if(!"true".equals(sss))
						{
							Message msg2=new Message();
							msg2.what=1;
							handler3.sendMessage(msg2);
						}
						else if(sss.equals("true"))
						{
							Message msg1=new Message();
							msg1.what=0;
							handler3.sendMessage(msg1);
						}
					}
				}.start();
				}
			}
		});
	}
	/**
	 * Although it is declared after onCreate, this field is initialized during construction on the
	 * main thread, so it exists before any send and handles messages there. Codes other than 0 and
	 * 1 are ignored.
	 */
	Handler handler3=new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_LONG).show();
				Log.e("aaaaaaa", "testuser   cehnggongllllll");
				break;
			case 1:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_LONG).show();
				Log.e("aaaaaaa", "testuser   shibai");	
				break;
			default:
				break;
			}
		}
	};

}
