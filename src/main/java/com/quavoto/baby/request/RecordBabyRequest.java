/*
 * Holds the parameters for adding a record: user and baby ids, operatetype, operatetime,
 * begintime, volume, content and a picture, all as strings.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 添加记录 请求参数
 */
public class RecordBabyRequest implements Serializable {
	private String userid;
	private String babyid;
	private String operatetype;
	private String operatetime;
	private String begintime;
	private String volume;
	private String content;
	private String babypic;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public void setOperatetype(String operatetype) {
		this.operatetype = operatetype;
	}

	/**
	 * operatetime is the only field with a getter, so it is the only value readable back through
	 * the class's methods.
	 */
	public String getOperatetime() {
		return operatetime;
	}

	public void setOperatetime(String operatetime) {
		this.operatetime = operatetime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setBabypic(String babypic) {
		this.babypic = babypic;
	}
}
