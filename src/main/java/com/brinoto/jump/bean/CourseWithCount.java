/*
 * Serializable response wrapper pairing a list of HotCourse results with a RequireResult message;
 * the accessors use names that differ from the underlying fields.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 查询课程
 * 
 */
public class CourseWithCount implements Serializable {
	private static final long serialVersionUID = 4835597891827851293L;

	/**
	 * Read and written through getCourseList and setCourseList, which store the caller's list
	 * itself.
	 */
	private ArrayList<HotCourse> data_usp_WebGetCourseSearch;
	private RequireResult data_Msg;

	public ArrayList<HotCourse> getCourseList() {
		return data_usp_WebGetCourseSearch;
	}

	public void setCourseList(ArrayList<HotCourse> courseList) {
		this.data_usp_WebGetCourseSearch = courseList;
	}

	public RequireResult getRequireResult() {
		return data_Msg;
	}

	public void setRequireResult(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}

}
