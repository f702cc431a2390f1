/*
 * Shows a fixed placeholder screen whose only action is the back button, which finishes it. It
 * registers with LogoutUtil, so exit closes it too.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selvatro.app.LogoutUtil;

/** The vacancy screen (虚位以待) for a picture that points nowhere yet. */
public class XuweiActivity extends Activity {
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuwei);
		LogoutUtil.getInstance().addActivity(XuweiActivity.this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
