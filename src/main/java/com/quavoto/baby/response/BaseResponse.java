package com.quavoto.baby.response;

/**
 * 分享链接 (content). Stored by DbHelper.
 */
public class BaseResponse extends StatusResponse {
	private int id;
	private String content;

	public String getContent() {
		return content;
	}
}
