/*
 * A status response that carries the dates that have records, as NearDate entries.
 */
package com.quavoto.baby.response;

import com.quavoto.baby.bean.NearDate;
import java.util.List;

/**
 * 有记录的日期 列表
 */
public class FindNearDateResponse extends StatusResponse {
	private List<NearDate> list;

	public List<NearDate> getList() {
		return list;
	}
}
