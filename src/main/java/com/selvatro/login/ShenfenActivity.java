/*
 * Shows a fixed list of role names for RegisterActivity to pick from. Tapping one stores it in
 * ZhuceDate.usershenfen, then returns it under the "shenfen" extra with result code 1001, which
 * RegisterActivity.onActivityResult checks for request 1000. Back sets no result, so that check
 * fails and the caller's role field stays unchanged.
 */
package com.selvatro.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvatro.app.LogoutUtil;
import com.selvatro.app.ZhuceDate;
import com.selvatro.hunqin.R;

import java.util.ArrayList;
import java.util.List;

public class ShenfenActivity extends Activity
{
	private ListView lw;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shenfen);
		LogoutUtil.getInstance().addActivity(this);
		lw = (ListView) findViewById(R.id.listview_sennfen);
		lw.setAdapter(new ArrayAdapter(this, R.layout.list_fonts, getData()));
		lw.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The item's toString is the same list string, so the text shown is exactly the
				// value returned.
				String name = arg0.getItemAtPosition(arg2).toString();
				ZhuceDate.usershenfen = name;
				Intent intent = new Intent();
				intent.putExtra("shenfen", name);
				setResult(1001, intent);
				finish();
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(ShenfenActivity.this, RegisterActivity.class);
			// Brings back the registration screen below instead of starting a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		return false;

	}

	private List<String> getData()
	{
		// The list order sets the display order; "婚庆公司" is the role RegisterActivity exempts from
		// choosing a city.
		List<String> data = new ArrayList<String>();
		data.add("婚庆公司");
		data.add("主持人");
		data.add("摄像师");
		data.add("摄影师");
		data.add("化妆师");
		data.add("督导师");
		data.add("演员");
		data.add("布场");
		data.add("沙画师");
		data.add("策划师");
		data.add("音响师");
		data.add("礼仪模特");
		data.add("婚礼管家");
		data.add("舞台");
		data.add("音响");
		data.add("灯光");
		data.add("拱门");
		data.add("鲜花");
		data.add("车队");
		data.add("其他");
		return data;
	}

}
