/*
 * One knowledge category: id, type name, type and icon, all as strings with getters only.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 知识分类
 */
public class BabyKnowledge implements Serializable {
	private String iD;
	private String typeName;
	private String type;
	private String icon;

	public String getiD() {
		return iD;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}
}
