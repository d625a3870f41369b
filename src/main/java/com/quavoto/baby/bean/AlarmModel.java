package com.quavoto.baby.bean;

import java.io.Serializable;

/**
 * 提醒: type is the record type (-1 = custom), time the alarm time in epoch ms as text. Stored by DbHelper.
 */
public class AlarmModel implements Serializable {
	private int id;
	private int type;
	private String time;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
