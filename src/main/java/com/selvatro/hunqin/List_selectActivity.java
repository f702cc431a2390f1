/*
 * Fetches the people of the category named by the extra value1 in the city held in
 * LoginDate.usercity, and shows them with UserItemAdapter. reload empties the list, shows the
 * loading state and queries the backend on a worker thread. loadDate fills four parallel arrays on
 * that thread, and the outcome returns through sendMessage to handleOtherMessage on the main
 * thread, which copies the arrays into the adapter. Tapping a row opens OtherPersonActivity with
 * that person's id.
 */
package com.selvatro.hunqin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.loding.AbstructCommonActivity;
import com.selvatro.loding.LoadStateView;
import com.selvatro.loding.UserItemAdapter;
import com.selvatro.unit.HQQInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/** The people of one category ("value1") in the user's city, fetched from the backend. */
public class List_selectActivity extends AbstructCommonActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Message codes for handleOtherMessage: REFRESH_LIST means the arrays hold a fresh reply, and
	 * LOAD_ERROR means the request or its parsing failed.
	 */
	private static final int REFRESH_LIST = 65537;
	private static final int LOAD_ERROR = 65538;
	private String value1;
	/**
	 * Name, icon_urls, Biaoqian and otherid are parallel arrays: index i of each is one person,
	 * and loadDate sets all four together.
	 */
	private String Name[];
	private String icon_urls[];
	private String Biaoqian[];
	private String otherid[];
	private Button btn_back;
	ListView viewUserList;
	UserItemAdapter adapter1;
	LoadStateView loadStateView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_select);
		// The starting intent must carry extras with value1, which serves both as the screen's
		// title and as the utype of the query.
		value1 = getIntent().getExtras().getString("value1");
		LogoutUtil.getInstance().addActivity(List_selectActivity.this);
		findId();
	}

	private void findId() {
		TextView textname = (TextView) findViewById(R.id.textView1);
		textname.setText(value1);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewUserList = (ListView) findViewById(R.id.viewBookList);
		adapter1 = new UserItemAdapter(this, viewUserList);
		loadStateView1 = (LoadStateView) findViewById(R.id.downloadStatusBox);
		viewUserList.setAdapter(adapter1);
		viewUserList.setOnItemClickListener(this);
		// The first load starts before the reload listener is set; the reload button only shows
		// after an error, and that message is handled later on the main thread.
		reload();
		loadStateView1.setOnReloadClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}

	private void reload() {
		// Emptying the adapter first keeps the old rows from staying beside the new ones on a
		// retry.
		adapter1.clean();
		adapter1.notifyDataSetChanged();
		loadStateView1.startLoad();
		new Thread() {
			public void run() {
				String json_result = HQQInterface
						.InvokeServie("GetUserList?utype=" + value1 + "&city="
								+ LoginDate.usercity);
				// json_result is null when no HTTP 200 reply came, and the && then skips parsing.
				if (json_result != null && loadDate(json_result)) {
					sendMessage(REFRESH_LIST);
				} else {
					sendMessage(LOAD_ERROR);
				}
			};
		}.start();
	}

	// Reads the reply's list into the arrays; false when the reply cannot be read.
	private boolean loadDate(String json_result) {
		try {
			// A missing key, or a "list" that is not an array, throws into the catch, which turns
			// the whole load into an error.
			JSONArray jsonArray = new JSONObject(json_result).getJSONArray("list");
			int j = jsonArray.length();
			// New arrays are made on each load, so a shorter reply never keeps entries from the
			// previous one.
			Name = new String[j];
			Biaoqian = new String[j];
			icon_urls = new String[j];
			otherid = new String[j];
			for (int i = 0; i < j; i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				Name[i] = o.getString("title");
				Biaoqian[i] = o.getString("tag");
				icon_urls[i] = o.getString("icon_url");
				otherid[i] = o.getString("id");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, OtherPersonActivity.class);
		intent.putExtra("otherid", otherid[position]);
		startActivity(intent);
	}

	@Override
	protected void handleOtherMessage(int msgWhat) {
		switch (msgWhat) {
		case REFRESH_LIST:
			// This runs on the main thread only after loadDate succeeded, so the four arrays are
			// filled and all have the same length.
			for (int i = 0; i < Name.length; i++) {
				adapter1.addUser(Name[i], Biaoqian[i], icon_urls[i], otherid[i]);
			}
			adapter1.notifyDataSetChanged();
			loadStateView1.stopLoad();
			if (adapter1.getCount() == 0)
				loadStateView1.showEmpty();
			break;
		case LOAD_ERROR:
			loadStateView1.showError();
			break;
		}
	}
}
