package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 登录/注册 结果: the user and the baby it follows. Stored by DbHelper.
 */
public class UserInfoResponse implements Serializable {
	private int id;
	private String status;
	private String errmsg;
	private String userid;
	private Baby baby_baby;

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
