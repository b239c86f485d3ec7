/*
 * Holds one course's detail reply as nine strings with no parsing or checks, so any key missing
 * from the reply simply leaves its field null. CourseDetailChildFragment reads only the first
 * entry of the list. It passes each value through setHtmlText, so null, empty and markup-bearing
 * fields are all handled there rather than here.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

/**
 * One course's detail, an element of data_usp_WebGetCourseDetails. Field names are the JSON keys
 * and follow the other course beans (CourseSearch, HotCourse); every value is kept as a raw string.
 */
public class CourseDetail implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable for as long as the fields keep compatible
	 * types.
	 */
	private static final long serialVersionUID = -4719307284476655418L;
	private String uid;
	private String course;
	private String institute;
	private String coursecateMAJOR;
	private String qualiobtain;
	/**
	 * The fee and the deadline below stay text rather than a number or a date, so whatever format
	 * the server sends is shown as it is.
	 */
	private String tutionfee;
	private String applydeadline;
	private String webpage;
	/**
	 * Free text about the course; may hold HTML.
	 */
	private String description;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public String getCoursecateMAJOR() {
		return coursecateMAJOR;
	}

	public void setCoursecateMAJOR(String coursecateMAJOR) {
		this.coursecateMAJOR = coursecateMAJOR;
	}

	public String getQualiobtain() {
		return qualiobtain;
	}

	public void setQualiobtain(String qualiobtain) {
		this.qualiobtain = qualiobtain;
	}

	public String getTutionfee() {
		return tutionfee;
	}

	public void setTutionfee(String tutionfee) {
		this.tutionfee = tutionfee;
	}

	public String getApplydeadline() {
		return applydeadline;
	}

	public void setApplydeadline(String applydeadline) {
		this.applydeadline = applydeadline;
	}

	public String getWebpage() {
		return webpage;
	}

	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
