// Stand-in for the Youku player SDK's API manager: changes the quality of the video that is playing.
package com.youku.player;

import com.youku.player.base.YoukuBasePlayerManager;

public class ApiManager {
	private static final ApiManager instance = new ApiManager();

	public static ApiManager getInstance() {
		return instance;
	}

	/** Returns 1 when a video is playing and now plays at that quality, 0 when none is playing. */
	public int changeVideoQuality(VideoQuality quality, YoukuBasePlayerManager manager) {
		if (manager.getPlayer() == null || manager.getPlayer().getVideoId() == null)
			return 0;
		manager.getPlayer().setQuality(quality);
		return 1;
	}
}
