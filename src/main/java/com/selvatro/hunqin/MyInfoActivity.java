/*
 * Shows the signed-in user's menu and either opens a screen directly or first fetches the data for
 * it. For the profile and favourites rows it shows a progress dialog, queries the backend on a
 * worker thread and reports back through handler by a message code. The handler, on the main
 * thread, then starts PersonActivity or CollectionActivity with the fetched fields, or shows a
 * toast. Results pass through the fields MyInfo and title, ind, icon and otherid, which the worker
 * writes before it sends its message.
 */
package com.selvatro.hunqin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.unit.HQQInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的: the signed-in user's menu, one row for each of the user's own screens.
 */
public class MyInfoActivity extends Activity {
	private Button btn_back;
	private ListView listView;
	private Dialog progressDialog;
	/**
	 * Set by getMyInfo from JsonOpen.JsonOpen2 and passed to PersonActivity as the extra myinfo.
	 */
	private String[] MyInfo;
	// The favourites, index i of each array being one person; all null when there are none.
	private String[] title, ind, icon, otherid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myinfo);
		LogoutUtil.getInstance().addActivity(this);
		findId();
	}

	private void findId() {
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		// Being cancelable, the dialog closes on back while the request runs on; its reply still
		// arrives and may open the next screen.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据请求中");

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.myinfo_item,
				R.id.textView1, new String[] { "我的资料", "我的收藏", "修改密码",
						"意见反馈", "商业合作", "关于我们" }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					progressDialog.show();
					getMyInfo();
					break;
				case 1:
					progressDialog.show();
					getFavList();
					break;
				case 2:
					startActivity(new Intent(MyInfoActivity.this,
							ChanagePassActivity.class));
					break;
				case 3:
					startActivity(new Intent(MyInfoActivity.this,
							YijianActivity.class));
					break;
				case 4:
					startActivity(new Intent(MyInfoActivity.this,
							ShangyeActivity.class));
					break;
				case 5:
					startActivity(new Intent(MyInfoActivity.this,
							GuanyuActivity.class));
					break;
				}
			}
		});
	}

	/**
	 * Loads the user's own profile with the keys and order that PersonActivity reads.
	 */
	private void getMyInfo() {
		new Thread() {

			public void run() {
				String json_result = HQQInterface
						.InvokeServie("GetMyselfInfo?uid=" + LoginDate.userId);
				if (json_result == null) {
					// Code 0: no reply came at all, which is handled as a network failure.
					handler.sendEmptyMessage(0);
					return;
				}
				// A new key array is built on each call, because the previous call overwrote
				// MyInfo with values.
				MyInfo = new String[] { "id", "title", "mobile", "qq", "weixin",
						"user_ind", "tag", "city", "video_url", "user_desc",
						"first_photo" };
				MyInfo = JsonOpen.JsonOpen2(json_result, "list", MyInfo);
				// A reply without a record leaves every entry null.
				if (MyInfo[0] == null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}

		}.start();
	}

	private void getFavList() {
		new Thread() {

			public void run() {
				String json_result = HQQInterface.InvokeServie("GetFavList?uid="
						+ LoginDate.userId);
				if (json_result == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				try {
					JSONArray jsonArray = new JSONObject(json_result)
							.getJSONArray("list");
					// Clears the previous load, so an empty list leaves all four arrays null
					// instead of showing old favourites.
					title = ind = icon = otherid = null;
					if (jsonArray.length() > 0) {
						title = new String[jsonArray.length()];
						ind = new String[jsonArray.length()];
						icon = new String[jsonArray.length()];
						otherid = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							// A row that lacks any of the four keys throws, and the catch reports
							// code 4 instead of opening the list.
							JSONObject o = jsonArray.getJSONObject(i);
							title[i] = o.getString("title");
							ind[i] = o.getString("user_ind");
							icon[i] = o.getString("icon_url");
							otherid[i] = o.getString("id");
						}
					}
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
				}
			}

		}.start();
	}

	/**
	 * Codes: 0 network failure, 1 profile not found, 2 profile loaded, 3 favourites loaded, 4
	 * favourites not readable. After 2 and 3 the dialog is dismissed in onStop.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, because the field initializer made the Handler there, so it
			// may use the dialog and start screens.
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "个人信息获取失败，请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Intent intent = new Intent(MyInfoActivity.this,
						PersonActivity.class);
				// The whole value array goes as one string-array extra under the name myinfo.
				intent.putExtra("myinfo", MyInfo);
				startActivity(intent);
				break;
			case 3:
				// CollectionActivity reads the arrays from the extras, so they are passed even
				// when null: it then shows that there are no favourites.
				Intent intent_fav = new Intent(MyInfoActivity.this,
						CollectionActivity.class);
				intent_fav.putExtra("title", title);
				intent_fav.putExtra("ind", ind);
				intent_fav.putExtra("icon", icon);
				intent_fav.putExtra("otherid", otherid);
				startActivity(intent_fav);
				break;
			case 4:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "收藏获取失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		// Runs once the started screen covers this one; calling dismiss on a dialog that a failure
		// code has already closed has no effect.
		progressDialog.dismiss();
		super.onStop();
	}
}
