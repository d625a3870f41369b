/*
 * Serializable request carrying a single label, lb, which keeps its fixed default tag unless setLb
 * replaces it.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

public class BaseDataRequest implements Serializable {

	String lb="website_ewm_withlink";//指定标签
	
	public String getLb() {
		return lb;
	}

	public void setLb(String lb) {
		this.lb = lb;
	}
}
