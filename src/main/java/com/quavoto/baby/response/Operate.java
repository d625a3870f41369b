/*
 * All fields are strings, so operatetype and the times have to be parsed by the caller before any
 * comparison by value.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 成长记录 一条: operatetype "1".."10", begintime/endtime "yyyy-MM-dd HH:mm:ss".
 */
public class Operate implements Serializable {
	private String iD;
	private String operatetype;
	private String begintime;
	private String endtime;
	private String content;
	private String babypic;

	public String getiD() {
		return iD;
	}

	public String getOperatetype() {
		return operatetype;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getContent() {
		return content;
	}

	public String getBabypic() {
		return babypic;
	}
}
