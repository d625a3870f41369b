package com.quavoto.baby.response;

/**
 * 添加宝宝 结果. Stored by DbHelper.
 */
public class AddBabyResponse extends BaseResponse2 {
	private int id;
	private String babyid;

	public String getBabyid() {
		return babyid;
	}
}
