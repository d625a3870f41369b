/*
 * Status response that also carries the list of GetRemindTitleOne reminder titles; the list is
 * null until setList is called.
 */
package com.quavoto.baby.request;

import com.quavoto.baby.response.StatusResponse;

import java.util.List;

/**
 * 提醒标签列表对象
 * 
 */
public class GetRemindTitleList extends StatusResponse{

	private List<GetRemindTitleOne> list;

	public List<GetRemindTitleOne> getList() {
		return list;
	}

	public void setList(List<GetRemindTitleOne> list) {
		this.list = list;
	}
}
