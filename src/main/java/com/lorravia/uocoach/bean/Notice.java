/*
 * Headline record of four strings. It can be built empty and filled through setters, or built
 * whole with the four-argument constructor.
 */
package com.lorravia.uocoach.bean;

/** 首页头条 */
public class Notice {
	private String id;
	private String type;
	private String status;
	private String title;

	public Notice() {
	}

	/**
	 * Arguments map to id, type, status and title in that order; none is checked.
	 */
	public Notice(String id, String type, String status, String title) {
		this.id = id;
		this.type = type;
		this.status = status;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
