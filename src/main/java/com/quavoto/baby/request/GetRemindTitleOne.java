/*
 * One reminder label: id, title, type, and year, month and day as separate strings. It has getters
 * only; nothing in the class assigns a field.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 提醒标签
 */
public class GetRemindTitleOne implements Serializable {
	private String iD;
	private String title;
	private String type;
	private String year;
	private String month;
	private String day;

	/**
	 * The getter keeps the field's spelling iD.
	 */
	public String getiD() {
		return iD;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}
}
