/*
 * Shows one province's cities as a plain list and ends with the tapped city as its result.
 * provinceList starts it for a result and passes that choice on to its own caller. The screen is
 * registered with LogoutUtil, so exit finishes it along with the others.
 */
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

/**
 * Lists the cities of the province that provinceList passes ("provincename", "citys"); a tap
 * returns the city with the extras cityname and provincename.
 */
public class cityList extends Activity {
	private ListView listview_city;
	private String provincename;
	private String[] citys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citylist);
		LogoutUtil.getInstance().addActivity(cityList.this);
		provincename = getIntent().getStringExtra("provincename");
		// The same array fills the list and answers the tap, so a row's position indexes it
		// directly.
		citys = getIntent().getStringArrayExtra("citys");
		listview_city = (ListView) findViewById(R.id.listview_city);
		listview_city.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, citys));
		listview_city
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent data = new Intent();
						data.putExtra("cityname", citys[position]);
						// The province is sent back with the city, so the caller gets both names
						// in one result.
						data.putExtra("provincename", provincename);
						setResult(RESULT_OK, data);
						// Finishing returns control to provinceList's onActivityResult, which
						// forwards this data unchanged.
						finish();
					}
				});
	}
}
