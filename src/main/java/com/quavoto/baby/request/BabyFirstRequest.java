/*
 * Serializable home-page request holding a baby id, an operation type and a page number as
 * strings, with plain getters and setters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 
 * 首页请求参数
 * 
 * 
 */
public class BabyFirstRequest implements Serializable {
	String babyid;
	String operatetype;//节点
	/**
	 * Kept as a string like the other fields, so no numeric range is checked here.
	 */
	String nowpage;//页码

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public String getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(String operatetype) {
		this.operatetype = operatetype;
	}

	public String getNowpage() {
		return nowpage;
	}

	public void setNowpage(String nowpage) {
		this.nowpage = nowpage;
	}
}
