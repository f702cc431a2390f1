package com.userinfo.change;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selvatro.app.LogoutUtil;
import com.selvatro.hunqin.R;

/**
 * Editor of one field of the user's own profile: shows the text passed as "message", and the save
 * button returns the edited text under the field's key with the field's result code.
 */
public abstract class ChangeActivity extends Activity {
	private final String key;
	private final int resultCode;
	private EditText thing;

	protected ChangeActivity(String key, int resultCode) {
		this.key = key;
		this.resultCode = resultCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changething);
		LogoutUtil.getInstance().addActivity(this);
		thing = (EditText) findViewById(R.id.thing);
		thing.setText(getIntent().getStringExtra("message"));
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra(key, thing.getText().toString());
				setResult(resultCode, data);
				finish();
			}
		});
	}
}
