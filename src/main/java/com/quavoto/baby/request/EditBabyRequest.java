/*
 * Holds the parameters for editing a baby: the baby and user ids plus the new name, sex, birthday
 * and picture. All are strings set through setters.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 编辑宝宝 请求参数
 */
public class EditBabyRequest implements Serializable {
	/**
	 * Each field stays null until its setter runs; nothing here checks a value.
	 */
	private String babyid;
	private String userid;
	private String babyname;
	private String babysex;
	private String babybirthday;
	private String babypic;

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}

	public void setBabysex(String babysex) {
		this.babysex = babysex;
	}

	public void setBabybirthday(String babybirthday) {
		this.babybirthday = babybirthday;
	}

	public void setBabypic(String babypic) {
		this.babypic = babypic;
	}
}
