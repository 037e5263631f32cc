/*
 * Holder for a course's id, image path and stick value. It is created empty and filled through
 * setters; all three are strings and stay null until set.
 */
package com.lorravia.uocoach.bean;

/** 课程 */
public class Course {
	private String id;
	private String image1;
	private String stick;

	public Course() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getStick() {
		return stick;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}
}
