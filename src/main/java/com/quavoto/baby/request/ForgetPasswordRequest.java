/*
 * Carries the email and user id for recovering a password or binding an email, both as strings.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 找回密码/绑定邮箱 请求参数
 */
public class ForgetPasswordRequest implements Serializable {
	private String email;
	private String userid;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
