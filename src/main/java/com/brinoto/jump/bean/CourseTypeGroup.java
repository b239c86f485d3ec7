/*
 * Serializable group of course types: an id, two names, last-update metadata, the list of
 * CourseType members, a RequireResult message and a checked flag. Accessors pass the fields
 * through, so the group's checked flag and each member's own flag are independent and nothing here
 * keeps them in step.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseTypeGroup implements Serializable {
	private static final long serialVersionUID = -3397878037355570039L;
	private String CourseTypeGroupID;
	private String CourseTypeGroupNameE;
	private String CourseTypeGroupNameC;
	private String LastUpdateUserID;
	/**
	 * The last-update time and address are kept as plain strings with no parsing.
	 */
	private String LastUpdateDateTime;
	private String LastUpdateIPAddr;
	/**
	 * The field shares its name with the CourseType class; in type positions such as the generic
	 * argument the name still means the class, while bare uses in expressions refer to the field.
	 */
	private ArrayList<CourseType> CourseType;
	private RequireResult data_Msg;
	private boolean checked = false;

	public String getCourseTypeGroupID() {
		return CourseTypeGroupID;
	}

	public void setCourseTypeGroupID(String courseTypeGroupID) {
		CourseTypeGroupID = courseTypeGroupID;
	}

	public String getCourseTypeGroupNameE() {
		return CourseTypeGroupNameE;
	}

	public void setCourseTypeGroupNameE(String courseTypeGroupNameE) {
		CourseTypeGroupNameE = courseTypeGroupNameE;
	}

	public String getCourseTypeGroupNameC() {
		return CourseTypeGroupNameC;
	}

	public void setCourseTypeGroupNameC(String courseTypeGroupNameC) {
		CourseTypeGroupNameC = courseTypeGroupNameC;
	}

	public String getLastUpdateUserID() {
		return LastUpdateUserID;
	}

	public void setLastUpdateUserID(String lastUpdateUserID) {
		LastUpdateUserID = lastUpdateUserID;
	}

	public String getLastUpdateDateTime() {
		return LastUpdateDateTime;
	}

	public void setLastUpdateDateTime(String lastUpdateDateTime) {
		LastUpdateDateTime = lastUpdateDateTime;
	}

	public String getLastUpdateIPAddr() {
		return LastUpdateIPAddr;
	}

	public void setLastUpdateIPAddr(String lastUpdateIPAddr) {
		LastUpdateIPAddr = lastUpdateIPAddr;
	}

	public ArrayList<CourseType> getCourseType() {
		return CourseType;
	}

	public void setCourseType(ArrayList<CourseType> courseType) {
		CourseType = courseType;
	}

	public RequireResult getData_Msg() {
		return data_Msg;
	}

	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
