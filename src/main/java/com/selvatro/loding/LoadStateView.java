package com.selvatro.loding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.hunqin.R;

/**
 * Stands over a list while it loads: a progress bar while loading, a message when the list is
 * empty, and a message with a reload button when the data could not be fetched.
 */
public class LoadStateView extends LinearLayout {
	private final View progress;
	private final View messageBox;
	private final TextView message;
	private final Button reload;

	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.loading, this, true);
		progress = findViewById(R.id.progBar);
		messageBox = findViewById(R.id.downLoadErrMsgBox);
		message = (TextView) findViewById(R.id.downLoadErrText);
		reload = (Button) findViewById(R.id.btnListLoadErr);
	}

	public void startLoad() {
		show(true, null, false);
	}

	public void stopLoad() {
		setVisibility(View.GONE);
	}

	public void showEmpty() {
		show(false, "暂无数据", false);
	}

	public void showError() {
		show(false, "网络连接失败", true);
	}

	public void setOnReloadClickListener(View.OnClickListener listener) {
		reload.setOnClickListener(listener);
	}

	private void show(boolean loading, String text, boolean canReload) {
		setVisibility(View.VISIBLE);
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		messageBox.setVisibility(loading ? View.GONE : View.VISIBLE);
		message.setText(text);
		reload.setVisibility(canReload ? View.VISIBLE : View.GONE);
	}
}
