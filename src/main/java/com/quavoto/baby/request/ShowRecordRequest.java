/*
 * Serializable request for a baby's details, carrying a baby id, an update time and a record date
 * as strings with plain getters and setters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 
 *
 * 该类说明：查看宝宝详情
 */


public class ShowRecordRequest implements Serializable {
	String babyid;
	/**
	 * Neither time field is parsed or checked here.
	 */
	String updatetime;
	String recorddate;
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getRecorddate() {
		return recorddate;
	}
	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}

	public String getBabyid() {
		return babyid;
	}
	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}
	
}
