/*
 * Serializable request for viewing growth records, carrying a baby id, an operation type and a
 * record date as strings with plain accessors.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 
 *
 * 查看成长纪录
 */


public class ShowBabyRecordByTypeRequest implements Serializable {
	String babyid;
	String operatetype;
	/**
	 * The date is kept as an unparsed string, and no format is enforced.
	 */
	String recorddate;
	
	public String getRecorddate() {
		return recorddate;
	}

	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}

	public String getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(String operatetype) {
		this.operatetype = operatetype;
	}

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}
	
}
