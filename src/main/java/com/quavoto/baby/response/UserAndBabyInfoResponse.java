/*
 * User and baby details returned together, on top of status and errmsg. Every value is a string;
 * the user name and status name and the baby's name, sex and birthday also have setters.
 */
package com.quavoto.baby.response;

/**
 * 用户和宝宝信息. Stored by DbHelper.
 */
public class UserAndBabyInfoResponse extends StatusResponse {
	/**
	 * id has no getter or setter in this class.
	 */
	private int id;
	private String username;
	private String userstatusname;
	private String userpic;
	private String userpermissions;
	private String userifguardian;
	private String email;
	/**
	 * friendcount and usercollectcount are strings and must be parsed before use as numbers.
	 */
	private String friendcount;
	private String usercollectcount;
	private String babyname;
	private String babysex;
	private String babybirthday;
	private String babypic;
	private String babyheight;
	private String babyweight;
	private String babygzm;

	public String getUsername() {
		return username;
	}

	/**
	 * Only username, userstatusname, babyname, babysex and babybirthday can be changed through
	 * setters; the other fields are read-only through the class's methods.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserstatusname() {
		return userstatusname;
	}

	public void setUserstatusname(String userstatusname) {
		this.userstatusname = userstatusname;
	}

	public String getUserpic() {
		return userpic;
	}

	public String getUserpermissions() {
		return userpermissions;
	}

	public String getUserifguardian() {
		return userifguardian;
	}

	public String getEmail() {
		return email;
	}

	public String getFriendcount() {
		return friendcount;
	}

	public String getUsercollectcount() {
		return usercollectcount;
	}

	public String getBabyname() {
		return babyname;
	}

	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}

	public String getBabysex() {
		return babysex;
	}

	public void setBabysex(String babysex) {
		this.babysex = babysex;
	}

	public String getBabybirthday() {
		return babybirthday;
	}

	public void setBabybirthday(String babybirthday) {
		this.babybirthday = babybirthday;
	}

	public String getBabypic() {
		return babypic;
	}

	public String getBabyheight() {
		return babyheight;
	}

	public String getBabyweight() {
		return babyweight;
	}

	public String getBabygzm() {
		return babygzm;
	}
}
