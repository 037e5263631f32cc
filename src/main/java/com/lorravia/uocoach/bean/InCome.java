/*
 * Holds income figures as twenty-seven strings: an id plus thirteen period fields, each appearing
 * once with an _s suffix and once with _b. Every field has a plain getter and setter with no
 * parsing, range check or sum, so totals, comparisons and number formatting belong to the caller.
 * Unset fields read as null. The only constructor takes no arguments, so an instance starts empty
 * and is filled field by field.
 */
package com.lorravia.uocoach.bean;

/** 收入（_s 收入，_b 补贴） */
public class InCome {
	/**
	 * Identifier carried with the figures; nothing in this class links it to another record.
	 */
	private String id;
	/**
	 * Each period's _s and _b values are set and read independently; setting one never changes the
	 * other.
	 */
	private String benzhou_s;
	private String benzhou_b;
	private String shangzhou_s;
	private String shangzhou_b;
	/**
	 * A separate field from shangzhou_s despite the near-identical name; calling the wrong getter
	 * silently returns the other field's value.
	 */
	private String shangszhou_s;
	private String shangszhou_b;
	private String xiazhou_s;
	private String xiazhou_b;
	private String daqiantian_s;
	private String daqiantian_b;
	private String qiantian_s;
	private String qiantian_b;
	private String zuotian_s;
	private String zuotian_b;
	/**
	 * Amounts stay as the text they were given, so "12.50" and "12.5" are kept as different
	 * strings.
	 */
	private String bentian_s;
	private String bentian_b;
	private String mingtian_s;
	private String mingtian_b;
	private String houtian_s;
	private String houtian_b;
	private String dahoutian_s;
	private String dahoutian_b;
	private String shangyue_s;
	private String shangyue_b;
	private String benyue_s;
	private String benyue_b;

	/**
	 * No defaults are assigned, so a field that was never set returns null from its getter rather
	 * than zero.
	 */
	public InCome() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBenzhou_s() {
		return benzhou_s;
	}

	/**
	 * Accepts any string, including null or a non-numeric value, without complaint.
	 */
	public void setBenzhou_s(String benzhou_s) {
		this.benzhou_s = benzhou_s;
	}

	public String getBenzhou_b() {
		return benzhou_b;
	}

	public void setBenzhou_b(String benzhou_b) {
		this.benzhou_b = benzhou_b;
	}

	public String getShangzhou_s() {
		return shangzhou_s;
	}

	public void setShangzhou_s(String shangzhou_s) {
		this.shangzhou_s = shangzhou_s;
	}

	public String getShangzhou_b() {
		return shangzhou_b;
	}

	public void setShangzhou_b(String shangzhou_b) {
		this.shangzhou_b = shangzhou_b;
	}

	public String getShangszhou_s() {
		return shangszhou_s;
	}

	public void setShangszhou_s(String shangszhou_s) {
		this.shangszhou_s = shangszhou_s;
	}

	public String getShangszhou_b() {
		return shangszhou_b;
	}

	public void setShangszhou_b(String shangszhou_b) {
		this.shangszhou_b = shangszhou_b;
	}

	public String getXiazhou_s() {
		return xiazhou_s;
	}

	public void setXiazhou_s(String xiazhou_s) {
		this.xiazhou_s = xiazhou_s;
	}

	public String getXiazhou_b() {
		return xiazhou_b;
	}

	public void setXiazhou_b(String xiazhou_b) {
		this.xiazhou_b = xiazhou_b;
	}

	public String getDaqiantian_s() {
		return daqiantian_s;
	}

	public void setDaqiantian_s(String daqiantian_s) {
		this.daqiantian_s = daqiantian_s;
	}

	public String getDaqiantian_b() {
		return daqiantian_b;
	}

	public void setDaqiantian_b(String daqiantian_b) {
		this.daqiantian_b = daqiantian_b;
	}

	public String getQiantian_s() {
		return qiantian_s;
	}

	public void setQiantian_s(String qiantian_s) {
		this.qiantian_s = qiantian_s;
	}

	public String getQiantian_b() {
		return qiantian_b;
	}

	public void setQiantian_b(String qiantian_b) {
		this.qiantian_b = qiantian_b;
	}

	public String getZuotian_s() {
		return zuotian_s;
	}

	public void setZuotian_s(String zuotian_s) {
		this.zuotian_s = zuotian_s;
	}

	public String getZuotian_b() {
		return zuotian_b;
	}

	public void setZuotian_b(String zuotian_b) {
		this.zuotian_b = zuotian_b;
	}

	public String getBentian_s() {
		return bentian_s;
	}

	public void setBentian_s(String bentian_s) {
		this.bentian_s = bentian_s;
	}

	public String getBentian_b() {
		return bentian_b;
	}

	public void setBentian_b(String bentian_b) {
		this.bentian_b = bentian_b;
	}

	public String getMingtian_s() {
		return mingtian_s;
	}

	public void setMingtian_s(String mingtian_s) {
		this.mingtian_s = mingtian_s;
	}

	public String getMingtian_b() {
		return mingtian_b;
	}

	public void setMingtian_b(String mingtian_b) {
		this.mingtian_b = mingtian_b;
	}

	public String getHoutian_s() {
		return houtian_s;
	}

	public void setHoutian_s(String houtian_s) {
		this.houtian_s = houtian_s;
	}

	public String getHoutian_b() {
		return houtian_b;
	}

	public void setHoutian_b(String houtian_b) {
		this.houtian_b = houtian_b;
	}

	public String getDahoutian_s() {
		return dahoutian_s;
	}

	public void setDahoutian_s(String dahoutian_s) {
		this.dahoutian_s = dahoutian_s;
	}

	public String getDahoutian_b() {
		return dahoutian_b;
	}

	public void setDahoutian_b(String dahoutian_b) {
		this.dahoutian_b = dahoutian_b;
	}

	public String getShangyue_s() {
		return shangyue_s;
	}

	public void setShangyue_s(String shangyue_s) {
		this.shangyue_s = shangyue_s;
	}

	public String getShangyue_b() {
		return shangyue_b;
	}

	public void setShangyue_b(String shangyue_b) {
		this.shangyue_b = shangyue_b;
	}

	public String getBenyue_s() {
		return benyue_s;
	}

	public void setBenyue_s(String benyue_s) {
		this.benyue_s = benyue_s;
	}

	public String getBenyue_b() {
		return benyue_b;
	}

	public void setBenyue_b(String benyue_b) {
		this.benyue_b = benyue_b;
	}
}
