/*
 * Serializable request pairing a baby id with an operation type, both strings left null until
 * their setters are called.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

public class FindNearDateByType implements Serializable {
	String babyid;
	String operatetype;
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
	
}
