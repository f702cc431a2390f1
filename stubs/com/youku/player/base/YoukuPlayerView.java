// Stand-in for the Youku player view: a plain frame that initializes the manager it is given.
package com.youku.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {
	public YoukuPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSmallScreenLayoutParams(ViewGroup.LayoutParams params) {
		setLayoutParams(params);
	}

	public void setFullScreenLayoutParams(ViewGroup.LayoutParams params) {
	}

	public void initialize(YoukuBasePlayerManager manager) {
		manager.initialize();
	}
}
