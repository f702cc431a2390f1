package com.selvatro.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvatro.app.LogoutUtil;
import com.selvatro.hunqin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the provinces; a province opens its cities in cityList, and the city chosen there is
 * handed back to whoever started this screen (extras cityname and provincename).
 */
public class provinceList extends Activity {
	private ListView listview_province;
	private List<String> provinces = new ArrayList<String>();
	private List<String[]> citys = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_provincelist);
		LogoutUtil.getInstance().addActivity(provinceList.this);
		readCity();
		listview_province = (ListView) findViewById(R.id.listview_province);
		listview_province.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, provinces));
		listview_province
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(provinceList.this,
								cityList.class);
						intent.putExtra("provincename", provinces.get(position));
						intent.putExtra("citys", citys.get(position));
						startActivityForResult(intent, 2);
					}
				});
	}

	// assets/city.txt: one province a line, its name and then its cities, separated by spaces.
	private void readCity() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("city.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] ss = line.trim().split(" +");
				if (ss.length > 1) {
					provinces.add(ss[0]);
					citys.add(Arrays.copyOfRange(ss, 1, ss.length));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// cityList's choice goes on to the caller; backing out of cityList leaves this list open.
		if (data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
