/*
 * Holds the parameters for registering or logging in a user: account and password, ifguardian and
 * iflogin, a token and uid, the user's name, picture and status name, and a baby id. All are
 * strings set through setters, with no getters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 注册/登录用户 请求参数
 */
public class AddUserRequest implements Serializable {
	/**
	 * Each field stays null until set, and no setter checks or changes the value it is given.
	 */
	private String account;
	private String password;
	private String ifguardian;
	private String iflogin;
	private String token;
	private String uid;
	private String name;
	private String pic;
	private String userstatusname;
	private String babyid;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIfguardian(String ifguardian) {
		this.ifguardian = ifguardian;
	}

	public void setIflogin(String iflogin) {
		this.iflogin = iflogin;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setUserstatusname(String userstatusname) {
		this.userstatusname = userstatusname;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}
}
