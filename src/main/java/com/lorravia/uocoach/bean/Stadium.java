/*
 * Plain data record for a venue: seventeen string fields, each with a getter and setter. Nothing
 * is parsed, so prices, distance, score and coordinates stay as text, and unset fields read as
 * null.
 */
package com.lorravia.uocoach.bean;

/** 场馆 */
public class Stadium {
	private String id;
	private String name;
	/**
	 * Image path stored as given; any server prefix must be added by the code that loads the
	 * image.
	 */
	private String pdImg;
	/**
	 * space_type, site_type and court_type are three independent strings; the class neither limits
	 * nor combines their values.
	 */
	private String space_type;
	private String site_type;
	private String court_type;
	/**
	 * price and money are separate fields with no link between them here.
	 */
	private String price;
	private String money;
	/**
	 * Uses the same field names as Coach for distance, reservation flag, score, coordinates and
	 * stick. The two classes share no common type, so code handling both must read each one
	 * separately.
	 */
	private String distanceMeters;
	private String is_reserve;
	private String evaluate_score;
	private String huodong;
	private String address;
	private String telphone;
	/**
	 * Coordinates arrive as text and must be parsed before any map or distance calculation.
	 */
	private String coordinateslatitude;
	private String coordinateslongitude;
	private String stick;

	/**
	 * No-argument constructor; the instance is filled through setters.
	 */
	public Stadium() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPdImg() {
		return pdImg;
	}

	public void setPdImg(String pdImg) {
		this.pdImg = pdImg;
	}

	public String getSpace_type() {
		return space_type;
	}

	public void setSpace_type(String space_type) {
		this.space_type = space_type;
	}

	public String getSite_type() {
		return site_type;
	}

	public void setSite_type(String site_type) {
		this.site_type = site_type;
	}

	public String getCourt_type() {
		return court_type;
	}

	public void setCourt_type(String court_type) {
		this.court_type = court_type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDistanceMeters() {
		return distanceMeters;
	}

	public void setDistanceMeters(String distanceMeters) {
		this.distanceMeters = distanceMeters;
	}

	public String getIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}

	public String getEvaluate_score() {
		return evaluate_score;
	}

	public void setEvaluate_score(String evaluate_score) {
		this.evaluate_score = evaluate_score;
	}

	public String getHuodong() {
		return huodong;
	}

	public void setHuodong(String huodong) {
		this.huodong = huodong;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getCoordinateslatitude() {
		return coordinateslatitude;
	}

	public void setCoordinateslatitude(String coordinateslatitude) {
		this.coordinateslatitude = coordinateslatitude;
	}

	public String getCoordinateslongitude() {
		return coordinateslongitude;
	}

	public void setCoordinateslongitude(String coordinateslongitude) {
		this.coordinateslongitude = coordinateslongitude;
	}

	public String getStick() {
		return stick;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}
}
