/*
 * A status response with the growth records as Operate entries and allcount, the total count.
 */
package com.quavoto.baby.response;

import java.util.List;

/**
 * 成长记录 列表
 */
public class ShowRecordResponse extends StatusResponse {
	private List<Operate> operates;
	private int allcount;

	public List<Operate> getOperates() {
		return operates;
	}

	public int getAllcount() {
		return allcount;
	}
}
