/*
 * Holds one carousel entry as plain fields filled by setters; getImgUrl gives back the address of
 * the picture to display.
 */
package com.selvatro.unit;

/** One picture of the home screen's carousel. */
public class AdDomain {
	private String id;
	private String date;
	private String title;
	private String topicFrom;
	private String topic;
	private String imgUrl;
	private boolean isAd;

	public void setId(String id) {
		this.id = id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicFrom(String topicFrom) {
		this.topicFrom = topicFrom;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		// No check is made here, so a null URL is stored and later returned as it is.
		this.imgUrl = imgUrl;
	}

	public void setAd(boolean isAd) {
		this.isAd = isAd;
	}
}
