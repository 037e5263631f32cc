/*
 * Message record of six string fields, filled through setters after the no-argument constructor.
 * It implements Serializable, so an instance can travel as a serializable extra in an Intent or
 * Bundle.
 */
package com.lorravia.uocoach.bean;

import java.io.Serializable;

/** 站内消息 */
public class Msg implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable across builds as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String summary;
	private String content;
	private String create_time;
	/**
	 * Read state kept as raw text; nothing here interprets it.
	 */
	private String readstatus;

	public Msg() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getReadstatus() {
		return readstatus;
	}

	public void setReadstatus(String readstatus) {
		this.readstatus = readstatus;
	}
}
