/*
 * Serializable bean with one private field per property and plain getters and setters holding no
 * logic; arrays are stored and returned by reference, never copied.
 */
package com.quavoto.baby.bean;

import java.io.Serializable;

/**
 * 记录项: one page of the record screen (type 0 = time, 1 = wheel, 2 = pager).
 */
public class RecordContentItem implements Serializable {
	private String title;
	private int operateType;
	private int type;
	private int resId;
	private String[] content;
	private int select;
	private int[] resIds;
	private String detail;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * Returns the stored array itself, so a caller's changes to its elements alter this item.
	 */
	public String[] getContent() {
		return content;
	}

	public void setContent(String[] content) {
		this.content = content;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	/**
	 * Returns the stored array itself, as with getContent; changing its elements changes this
	 * item.
	 */
	public int[] getResIds() {
		return resIds;
	}

	public void setResIds(int[] resIds) {
		this.resIds = resIds;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
