package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 分享链接 (content). Stored by DbHelper.
 */
public class BaseResponse implements Serializable {
	private int id;
	private String status;
	private String errmsg;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getContent() {
		return content;
	}
}
