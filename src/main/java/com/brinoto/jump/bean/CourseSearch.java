/*
 * Serializable holder for one course search result row: identifiers, course name, category,
 * qualification, institute, web page, ordering and a total count, all kept as strings with
 * pass-through getters and setters.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class CourseSearch implements Serializable {
	private static final long serialVersionUID = 2187627566461308532L;
	private String SID;
	/**
	 * Stored as raw text; nothing here parses or validates it.
	 */
	private String PublishDate;
	private String uid;
	private String course;
	private String coursecateMAJOR;
	private String qualiobtain;
	private String fullcoursecate;
	private String institute;
	/**
	 * Kept as text, so any numeric use of the order needs parsing by the caller.
	 */
	private String OrderNo;
	private String webpage;
	/**
	 * Also text rather than a number, even though it holds a count.
	 */
	private String TotalCourses;

	public String getSID() {
		return SID;
	}

	/**
	 * Setters for capitalised fields assign without this., which works because the parameter names
	 * differ in case from the fields.
	 */
	public void setSID(String sID) {
		SID = sID;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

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

	public String getFullcoursecate() {
		return fullcoursecate;
	}

	public void setFullcoursecate(String fullcoursecate) {
		this.fullcoursecate = fullcoursecate;
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getWebpage() {
		return webpage;
	}

	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}

	public String getTotalCourses() {
		return TotalCourses;
	}

	public void setTotalCourses(String totalCourses) {
		TotalCourses = totalCourses;
	}

}
