package com.quavoto.baby.response;

/**
 * 分享链接 (content). Stored by DbHelper.
 */
public class BaseResponse extends BaseResponse2 {
	private int id;
	private String content;

	public String getContent() {
		return content;
	}
}
