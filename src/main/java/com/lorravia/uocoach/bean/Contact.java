/*
 * Immutable name and phone pair, fixed by the constructor and only read afterwards.
 */
package com.lorravia.uocoach.bean;

/** 通讯录联系人 */
public class Contact {
	private String name;
	private String phone;

	public Contact(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
