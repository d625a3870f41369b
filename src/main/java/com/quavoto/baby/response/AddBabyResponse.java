package com.quavoto.baby.response;

/**
 * 添加宝宝 结果. Stored by DbHelper.
 */
public class AddBabyResponse extends StatusResponse {
	private int id;
	private String babyid;

	public String getBabyid() {
		return babyid;
	}
}
