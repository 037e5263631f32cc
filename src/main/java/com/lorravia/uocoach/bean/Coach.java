/*
 * Plain data record for a coach: twenty-four string fields, each with a getter and setter. Nothing
 * is parsed or checked, so numbers, flags and coordinates stay as text, and every field is null
 * until set. CoachAdapter reads id, name, head_portrait, evaluate_score and attention, and
 * FollowCallback rewrites attention after a successful follow request.
 */
package com.lorravia.uocoach.bean;

/** 教练（列表、首页缓存、我的资料） */
public class Coach {
	/**
	 * Sent as the coachId parameter when following or unfollowing.
	 */
	private String id;
	private String name;
	/**
	 * A path relative to the server; CoachAdapter adds baseUrl before loading it.
	 */
	private String head_portrait;
	private String sex;
	private String phone;
	/**
	 * money and price are separate strings; the class does not relate them, so a caller must
	 * choose which one to show.
	 */
	private String money;
	private String price;
	private String services;
	private String teaching;
	private String status;
	private String courseTitle;
	/**
	 * Kept as text and shown with a 分 suffix; for example "4.5" displays as "4.5分".
	 */
	private String evaluate_score;
	private String is_reserve;
	/**
	 * Distance as text; any sorting or formatting must parse it first.
	 */
	private String distanceMeters;
	private String verified;
	private String personalitySignature;
	private String address;
	private String area;
	private String city;
	private String coachType;
	/**
	 * Latitude and longitude are strings, so they must be parsed before any map or distance use;
	 * an unparsable value fails there, not here.
	 */
	private String coordinateslatitude;
	private String coordinateslongitude;
	private String stick;
	/**
	 * The adapter treats "1" as followed and any other value, null included, as not followed.
	 */
	private String attention;

	/**
	 * Empty constructor, so callers can create an instance and fill only the fields they have.
	 */
	public Coach() {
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

	public String getHead_portrait() {
		return head_portrait;
	}

	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public String getTeaching() {
		return teaching;
	}

	public void setTeaching(String teaching) {
		this.teaching = teaching;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getEvaluate_score() {
		return evaluate_score;
	}

	public void setEvaluate_score(String evaluate_score) {
		this.evaluate_score = evaluate_score;
	}

	public String getIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}

	public String getDistanceMeters() {
		return distanceMeters;
	}

	public void setDistanceMeters(String distanceMeters) {
		this.distanceMeters = distanceMeters;
	}

	public String getVerified() {
		return verified;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getPersonalitySignature() {
		return personalitySignature;
	}

	public void setPersonalitySignature(String personalitySignature) {
		this.personalitySignature = personalitySignature;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCoachType() {
		return coachType;
	}

	public void setCoachType(String coachType) {
		this.coachType = coachType;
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

	public String getAttention() {
		return attention;
	}

	/**
	 * FollowCallback sets "1" or "0" here only after the server reports status "0", and the
	 * adapter then redraws the row.
	 */
	public void setAttention(String attention) {
		this.attention = attention;
	}
}
