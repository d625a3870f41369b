/*
 * The list of knowledge categories. It does not extend StatusResponse, so it carries no status.
 */
package com.quavoto.baby.response;

import java.io.Serializable;
import java.util.List;

/**
 * 知识分类 列表
 */
public class GetKnowledgeTitle implements Serializable {
	private List<BabyKnowledge> list;

	public List<BabyKnowledge> getList() {
		return list;
	}
}
