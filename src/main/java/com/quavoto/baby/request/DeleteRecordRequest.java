/*
 * Names the record to delete by record id, together with the user id and baby id, all as strings
 * set through setters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 删除记录 请求参数
 */
public class DeleteRecordRequest implements Serializable {
	private String userid;
	private String babyid;
	private String recordid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
}
