/*
 * Fills a grid with one cell per URL in ImageLists.imageurl, which must be set before this screen
 * starts, and has the ImageLoader fetch each picture into its cell.
 */
package com.selvatro.photos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvatro.app.ImageLists;
import com.selvatro.app.LogoutUtil;
import com.selvatro.hunqin.R;

/**
 * Shows the album whose picture URLs the opening screen left in ImageLists.imageurl, each loaded
 * with the ImageLoader that MainActivity set up.
 */
public class ImageGridActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_grid);
		LogoutUtil.getInstance().addActivity(ImageGridActivity.this);

		// 110 dp converted to pixels: on a screen of density 2 each cell is 220 pixels tall.
		final int height = (int) (110 * getResources().getDisplayMetrics().density);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// The array is read on every call, so it must stay non-null while the grid is
				// shown.
				return ImageLists.imageurl.length;
			}

			@Override
			public Object getItem(int position) {
				return ImageLists.imageurl[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Every cell is an ImageView made below, so a recycled view can be cast back and
				// reused.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(ImageGridActivity.this);
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, height));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The light grey fills the cell until its picture arrives.
					imageView.setBackgroundColor(0xffeeeeee);
				}
				// Called for new and recycled cells alike, so a reused cell is pointed at its new
				// URL instead of keeping the old picture.
				ImageLoader.getInstance().displayImage(ImageLists.imageurl[position], imageView);
				return imageView;
			}
		});
	}
}
