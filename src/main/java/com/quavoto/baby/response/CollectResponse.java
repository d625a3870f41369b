/*
 * The favourites list. It does not extend StatusResponse, so it has no status or errmsg.
 */
package com.quavoto.baby.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏 列表
 */
public class CollectResponse implements Serializable {
	private List<CollectKnowlList> knowledges;

	public List<CollectKnowlList> getKnowledges() {
		return knowledges;
	}
}
