package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 添加宝宝 结果. Stored by DbHelper.
 */
public class AddBabyResponse implements Serializable {
	private int id;
	private String status;
	private String errmsg;
	private String babyid;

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

	public String getBabyid() {
		return babyid;
	}
}
