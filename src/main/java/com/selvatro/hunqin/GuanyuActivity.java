/*
 * Shows the about screen with no title bar, passes itself to LogoutUtil's addActivity, then closes
 * when the back button is tapped.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.selvatro.app.LogoutUtil;

/**
 * 描述：关于
 */
public class GuanyuActivity extends Activity {
	private Button btn_back;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		LogoutUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_guanyu);
		findId();
	}

	private void findId() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
