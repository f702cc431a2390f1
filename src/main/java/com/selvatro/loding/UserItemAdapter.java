/*
 * Holds the people a list shows and builds one row per person from book_item_adapter. Callers add
 * people with addUser and empty the list with clean, and must then call notifyDataSetChanged
 * themselves, since neither method does.
 */
package com.selvatro.loding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvatro.hunqin.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of people for a list: avatar, name and tag (book_item_adapter). */
public class UserItemAdapter extends BaseAdapter {
	private final List<UserModel> users = new ArrayList<UserModel>();
	private final LayoutInflater inflater;

	public UserItemAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
	}

	public void addUser(String name, String tag, String icon_url, String user_id) {
		UserModel user = new UserModel();
		user.name = name;
		// The tag is stored in Signature, which getView shows as the row's second line.
		user.Signature = tag;
		user.icon_url = icon_url;
		user.user_id = user_id;
		users.add(user);
	}

	public void clean() {
		users.clear();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, so every field below is set again for this
		// position.
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.book_item_adapter, parent, false);
		UserModel user = users.get(position);
		((TextView) row.findViewById(R.id.sItemTitle)).setText(user.name);
		((TextView) row.findViewById(R.id.sItemInfo)).setText(user.Signature);
		ImageView icon = (ImageView) row.findViewById(R.id.sItemIcon);
		// Pictures load only once some other code has initialised the ImageLoader; until then the
		// icon keeps whatever the layout or the recycled row shows.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(user.icon_url, icon);
		}
		return row;
	}
}
