/*
 * One news item: id, title, opentime, source and picture link, all as strings with getters only.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 资讯 一条
 */
public class NewsListOne implements Serializable {
	private String iD;
	private String title;
	private String opentime;
	private String newsource;
	private String piclink;

	public String getiD() {
		return iD;
	}

	public String getTitle() {
		return title;
	}

	public String getOpentime() {
		return opentime;
	}

	public String getNewsource() {
		return newsource;
	}

	public String getPiclink() {
		return piclink;
	}
}
