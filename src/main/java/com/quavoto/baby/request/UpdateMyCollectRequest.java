/*
 * Carries a user id, a content id and crud for adding or removing a favourite, all as strings set
 * through setters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 收藏/取消收藏 请求参数
 */
public class UpdateMyCollectRequest implements Serializable {
	private String userid;
	private String cid;
	private String crud;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCrud(String crud) {
		this.crud = crud;
	}
}
