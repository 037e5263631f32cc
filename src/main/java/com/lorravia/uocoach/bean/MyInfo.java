/*
 * Bundles a set of counts, a message and a Coach profile into an object fixed at construction.
 * There are no setters, and the thirteen constructor arguments fill the fields in declaration
 * order. The counts are strings, so the caller shows or parses them.
 */
package com.lorravia.uocoach.bean;

/** 我的页面的统计与教练资料 */
public class MyInfo {
	private String reservecount;
	private String playtimecount;
	private String joineventscount;
	private String invitecount;
	private String join_clubcount;
	private String join_teamcount;
	private String attentecount;
	private String beconcernedcount;
	private String traineecount;
	private String message;
	private String subjectCount;
	private String lessonCount;
	/**
	 * The nested Coach is stored by reference, so changes made through getUser() also show up in
	 * this object.
	 */
	private Coach user;

	/**
	 * The first twelve parameters are all strings, so swapping two of them compiles without error;
	 * pass them in the declared order.
	 */
	public MyInfo(String reservecount, String playtimecount,
			String joineventscount, String invitecount, String join_clubcount,
			String join_teamcount, String attentecount,
			String beconcernedcount, String traineecount, String message,
			String subjectCount, String lessonCount, Coach user) {
		this.reservecount = reservecount;
		this.playtimecount = playtimecount;
		this.joineventscount = joineventscount;
		this.invitecount = invitecount;
		this.join_clubcount = join_clubcount;
		this.join_teamcount = join_teamcount;
		this.attentecount = attentecount;
		this.beconcernedcount = beconcernedcount;
		this.traineecount = traineecount;
		this.message = message;
		this.subjectCount = subjectCount;
		this.lessonCount = lessonCount;
		this.user = user;
	}

	public String getJoineventscount() {
		return joineventscount;
	}

	public String getInvitecount() {
		return invitecount;
	}

	public String getJoin_clubcount() {
		return join_clubcount;
	}

	public String getAttentecount() {
		return attentecount;
	}

	public String getBeconcernedcount() {
		return beconcernedcount;
	}

	public String getTraineecount() {
		return traineecount;
	}

	public String getMessage() {
		return message;
	}

	public String getSubjectCount() {
		return subjectCount;
	}

	public String getLessonCount() {
		return lessonCount;
	}

	public Coach getUser() {
		return user;
	}
}
