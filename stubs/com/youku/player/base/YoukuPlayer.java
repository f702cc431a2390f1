// Stand-in for the Youku player: no stream is decoded; it records which video it was told to play.
package com.youku.player.base;

import com.youku.player.VideoQuality;

public class YoukuPlayer {
	private String videoId;
	private VideoQuality quality = VideoQuality.STANDARD;

	public void playVideo(String vid) {
		videoId = vid;
	}

	public void playLocalVideo(String vid) {
		videoId = vid;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setQuality(VideoQuality quality) {
		this.quality = quality;
	}
}
