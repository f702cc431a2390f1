/*
 * Shows a list of users passed in through the starting intent as parallel arrays, and starts
 * OtherPersonActivity with a row's otherid when that row is tapped. reload clears the adapter and
 * shows the loading view. After a two-second pause on a worker thread it fills the adapter from
 * the arrays and posts REFRESH_LIST. handleOtherMessage turns that message into a list redraw, or
 * into the empty state when there are no rows.
 */
package com.selvatro.hunqin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.loding.AbstructCommonActivity;
import com.selvatro.loding.LoadStateView;
import com.selvatro.loding.UserItemAdapter;

public class CollectionActivity extends AbstructCommonActivity  implements AdapterView.OnItemClickListener{
	/**
	 * Message codes passed to sendMessage and matched in handleOtherMessage; only REFRESH_LIST is
	 * sent in this class.
	 */
	private static final int  REFRESH_LIST=65537;
	private static final int  HIDE_LOAD_STATE_VIEW=65540;
	private static final int  SHOW_LOAD_STATE_VIEW=65539;
	private  String Name[];
	private  String icon_urls[];
	private  String Biaoqian[];
	private  String t1;
	private  Button btn_back;
	ListView viewUserList;
	UserItemAdapter adapter1;
	LoadStateView loadStateView1;
	private String otherid[];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collection);
		// The starting intent must carry extras, or the next line throws; title, ind, icon and
		// otherid are read as arrays that share indexes.
		Bundle bundle = this.getIntent().getExtras();
		Name=bundle.getStringArray("title");
		Biaoqian=bundle.getStringArray("ind");
		icon_urls =bundle.getStringArray("icon");
		otherid=bundle.getStringArray("otherid");
		// A null title array also sets LoginDate's isnull flag to true, while an empty array only
		// shows a toast; in both cases loadDate adds no rows.
		if (Name==null) {
			LoginDate.setIsnull(true);
			Toast.makeText(getApplication(), "您还没有收藏", Toast.LENGTH_SHORT).show();
		} else if (Name.length==0) {
			Toast.makeText(getApplication(), "当前未收藏任何人", Toast.LENGTH_SHORT).show();

		}
		LogoutUtil.getInstance().addActivity(CollectionActivity.this);
		findId();

	}
  private void findId(){
	  btn_back=(Button) findViewById(R.id.btn_back);
	  btn_back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		  finish();
			
		}
	});
		viewUserList=(ListView)findViewById(R.id.viewBookList);
		adapter1=new UserItemAdapter(this, viewUserList);
		loadStateView1 = (LoadStateView) findViewById(R.id.downloadStatusBox);
		viewUserList.setAdapter(adapter1);
		viewUserList.setOnItemClickListener(this);
		reload();
		loadStateView1.setOnReloadClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reload();
				
			}
		});
  }
  private void reload(){
		adapter1.clean();
		 loadStateView1.startLoad();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loadDate();
					sendMessage(REFRESH_LIST);
				}
			}).start();
			
	
  }
  public void loadDate(){
			// no favourites were passed in
			if (Name == null) {
				return;
			}
			// Biaoqian and icon_urls are indexed by i too, so each must be at least as long as
			// Name. The row's fourth value is its index as text, for example "0" for the first
			// row.
			for(int i = 0; i < Name.length; i++) {
				  adapter1.addUser(Name[i], Biaoqian[i],icon_urls[i],i+"");
			}
}

  @Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	  Intent intent = new Intent(this, OtherPersonActivity.class);
	    // A row's position equals its array index because reload clears the adapter and loadDate
	    // adds rows in array order.
	    intent.putExtra("otherid",otherid[position]);
	    startActivity(intent);
			

}
@Override
protected void handleOtherMessage(int msgWhat) {
	switch (msgWhat) {
	case REFRESH_LIST:
		adapter1.notifyDataSetChanged();
		loadStateView1.stopLoad();
		if(adapter1.getCount() == 0)
			loadStateView1.showEmpty();
		break;
	case SHOW_LOAD_STATE_VIEW:
		loadStateView1.startLoad();
		break;
	case HIDE_LOAD_STATE_VIEW:
		loadStateView1.stopLoad();
		break;
	}
}
@Override 
protected void onDestroy() {
	finish();
	super.onDestroy();
}
  
}
