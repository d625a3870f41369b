/*
 * One favourite knowledge id. knowleid has a getter and setter; id has neither.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 已收藏的知识 id. Stored by DbHelper.
 */
public class CollectKnowlBean implements Serializable {
	private int id;
	private String knowleid;

	public String getKnowleid() {
		return knowleid;
	}

	public void setKnowleid(String knowleid) {
		this.knowleid = knowleid;
	}
}
