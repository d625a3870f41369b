package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 登录/注册 结果: the user and the baby it follows. Stored by DbHelper.
 */
public class UserInfoResponse extends StatusResponse {
	private int id;
	private String userid;
	private Baby baby_baby;

	public String getUserid() {
		return userid;
	}

	public Baby getBaby_baby() {
		return baby_baby;
	}

	/** 关注的宝宝 */
	public static class Baby implements Serializable {
		private String babyid;

		public String getBabyid() {
			return babyid;
		}
	}
}
