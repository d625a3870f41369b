/*
 * One favourite item: id, title and picture link, all as strings with getters only.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 我的收藏 一条
 */
public class CollectKnowlList implements Serializable {
	private String iD;
	private String title;
	private String piclink;

	public String getiD() {
		return iD;
	}

	public String getTitle() {
		return title;
	}

	public String getPiclink() {
		return piclink;
	}
}
