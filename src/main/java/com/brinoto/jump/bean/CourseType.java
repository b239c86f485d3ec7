/*
 * Serializable course type with an identifier, two name variants, a group id and a checked flag
 * that starts false; the flag is the only non-string state and is toggled through setChecked.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class CourseType implements Serializable {
	private static final long serialVersionUID = -1018845005713542868L;
	private String CourseTypeID;
	private String CourseTypeNameE;
	private String CourseTypeNameC;
	private String Groupid;
	/**
	 * Defaults to false for each new instance and is serialized along with the other fields.
	 */
	private boolean checked = false;

	public String getCourseTypeID() {
		return CourseTypeID;
	}

	public void setCourseTypeID(String courseTypeID) {
		CourseTypeID = courseTypeID;
	}

	public String getCourseTypeNameE() {
		return CourseTypeNameE;
	}

	public void setCourseTypeNameE(String courseTypeNameE) {
		CourseTypeNameE = courseTypeNameE;
	}

	public String getCourseTypeNameC() {
		return CourseTypeNameC;
	}

	public void setCourseTypeNameC(String courseTypeNameC) {
		CourseTypeNameC = courseTypeNameC;
	}

	public String getGroupid() {
		return Groupid;
	}

	public void setGroupid(String groupid) {
		Groupid = groupid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
