/*
 * Serializable bean for the third-party login profile; LoginOauthCallback fills uid, name and
 * picUrl from the OAuth map. id has no getter or setter in this class.
 */
package com.quavoto.baby.bean;

import java.io.Serializable;

/**
 * 第三方登录的用户信息. Stored by DbHelper.
 */
public class SignModel implements Serializable {
	private int id;
	private String uid;
	private String name;
	private String picUrl;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
