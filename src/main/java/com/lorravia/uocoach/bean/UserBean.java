/*
 * Plain holder for the user data returned by login. Every field, login_count included, is a String
 * that is kept exactly as set and starts as null.
 */
package com.lorravia.uocoach.bean;

/** 登录返回的用户 */
public class UserBean {
	private String id;
	private String username;
	private String uphone;
	private String sex;
	private String login_count;

	/**
	 * The constructor takes no arguments, so the fields stay null until their setters run.
	 */
	public UserBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLogin_count() {
		return login_count;
	}

	public void setLogin_count(String login_count) {
		this.login_count = login_count;
	}
}
