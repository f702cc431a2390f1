package com.selvatro.loding;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * A screen whose worker threads report back by message number: sendMessage may be called from
 * any thread, and handleOtherMessage then runs on the main thread.
 */
public abstract class AbstructCommonActivity extends Activity {
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleOtherMessage(msg.what);
		}
	};

	protected void sendMessage(int msgWhat) {
		handler.sendEmptyMessage(msgWhat);
	}

	protected abstract void handleOtherMessage(int msgWhat);
}
