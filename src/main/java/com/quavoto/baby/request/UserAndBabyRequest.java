/*
 * Carries the user id, baby id and token used to ask for user and baby information, all as
 * strings.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 用户和宝宝信息 请求参数
 */
public class UserAndBabyRequest implements Serializable {
	private String userid;
	private String babyid;
	private String token;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
