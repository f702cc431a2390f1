// Stand-in for the Youku player SDK's manager: it hands its activity a player once the player view
// initializes it, and passes the activity's keys on to the activity itself.
package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

public abstract class YoukuBasePlayerManager {
	protected final Activity activity;
	private YoukuPlayer player;

	public YoukuBasePlayerManager(Activity activity) {
		this.activity = activity;
	}

	public abstract void onInitializationSuccess(YoukuPlayer player);

	public abstract void onFullscreenListener();

	public abstract void onSmallscreenListener();

	public abstract void setPadHorizontalLayout();

	void initialize() {
		player = new YoukuPlayer();
		onInitializationSuccess(player);
	}

	public YoukuPlayer getPlayer() {
		return player;
	}

	public void addPlugins() {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	public void onBackPressed() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean shouldCallSuperKeyDown() {
		return true;
	}

	public boolean onSearchRequested() {
		return false;
	}
}
