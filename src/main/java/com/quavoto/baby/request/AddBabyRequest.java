/*
 * Holds the parameters for adding a baby as plain strings: name, sex, picture, birthday, the user
 * and that user's status name, and ifguardian. It has setters only.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 添加宝宝 请求参数
 */
public class AddBabyRequest implements Serializable {
	/**
	 * Every field is a String and stays null until its setter runs; nothing here checks or
	 * converts a value.
	 */
	private String name;
	private String sex;
	private String babypic;
	private String birthday;
	private String userid;
	private String userstatusname;
	private String ifguardian;

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBabypic(String babypic) {
		this.babypic = babypic;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserstatusname(String userstatusname) {
		this.userstatusname = userstatusname;
	}

	public void setIfguardian(String ifguardian) {
		this.ifguardian = ifguardian;
	}
}
