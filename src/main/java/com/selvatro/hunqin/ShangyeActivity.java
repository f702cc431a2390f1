/*
 * Shows a title-less screen from activity_shangye, registers itself with LogoutUtil, and wires its
 * one button, btn_back, to finish the activity.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selvatro.app.LogoutUtil;

public class ShangyeActivity extends Activity {
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; calling it afterwards makes
		// Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shangye);
		LogoutUtil.getInstance().addActivity(this);
		findId();
	}

	private void findId() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
