/*
 * One person who follows a baby: user id, name, picture, status name and permissions. All are
 * strings.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 关注宝宝的人
 */
public class Attention implements Serializable {
	private String userid;
	private String name;
	private String pic;
	private String userstatusname;
	private String permissions;

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getUserstatusname() {
		return userstatusname;
	}

	public String getPermissions() {
		return permissions;
	}

	/**
	 * permissions is the only field with a setter, so it is the only value that can be changed
	 * through the class's methods.
	 */
	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}
}
