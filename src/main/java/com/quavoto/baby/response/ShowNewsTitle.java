/*
 * A status response with one page of news items and allpage, the page count.
 */
package com.quavoto.baby.response;

import java.util.List;

/**
 * 资讯 列表
 */
public class ShowNewsTitle extends StatusResponse {
	private List<NewsListOne> list;
	/**
	 * An int, so it reads 0 when no value was ever set.
	 */
	private int allpage;

	public List<NewsListOne> getList() {
		return list;
	}

	public int getAllpage() {
		return allpage;
	}
}
