/*
 * Serializable parameters for editing a user: user id, name, status name, picture, permissions and
 * baby id, each a private string with a plain getter and setter. No field is defaulted or
 * validated, so any value left unset stays null when the object is serialized.
 */
package com.quavoto.baby.request;

import java.io.Serializable;

/**
 * 
 * @ClassName: EditUserRequest
 * @Description: (编辑用户 请求参数)
 */
public class EditUserRequest implements Serializable {
	private String userid;
	private String username;
	private String userstatusname;
	private String userpic;
	/**
	 * Permissions are held as one string; nothing here parses or checks it.
	 */
	private String userpermissions;
	private String babyid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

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

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getUserpermissions() {
		return userpermissions;
	}

	public void setUserpermissions(String userpermissions) {
		this.userpermissions = userpermissions;
	}

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

}
