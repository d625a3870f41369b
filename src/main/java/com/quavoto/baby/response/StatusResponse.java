/*
 * Base for the responses that extend it: every one of them carries status and errmsg as strings.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 状态和错误信息
 */
public class StatusResponse implements Serializable {
	private String status;
	private String errmsg;

	public String getStatus() {
		return status;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
