/*
 * Serializable alert criteria in two parts: job preferences (functions, industries, locations and
 * an expected salary id) and course preferences (course types and qualifications). Lists are
 * declared and returned as List, while each list setter only accepts an ArrayList.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Criteria implements Serializable {

	private static final long serialVersionUID = -6252263669697540101L;
	/* Job Wanted */
	private List<JobFunction> JobAlert_JobFunction; // Job Function
	private List<JobIndustry> JobAlert_JobIndustry; // Job Industry
	private List<JobLocation> JobAlert_JobLocation; // Job Location

	/**
	 * Held as an id string rather than an amount; no range is enforced here.
	 */
	private String ExpectSalaryID; // Expected Salary

	/* Course Wanted */
	private List<CourseType> CourseAlert_CourseType; // Study Area
	private List<Qualification> CourseAlert_Qualification; // Level of Study

	public List<JobFunction> getJobAlert_JobFunction() {
		return JobAlert_JobFunction;
	}

	/**
	 * Taking ArrayList rather than List means callers holding another List implementation must
	 * copy into an ArrayList first; the reference is stored without copying.
	 */
	public void setJobAlert_JobFunction(ArrayList<JobFunction> jobAlert_JobFunction) {
		JobAlert_JobFunction = jobAlert_JobFunction;
	}

	public List<JobIndustry> getJobAlert_JobIndustry() {
		return JobAlert_JobIndustry;
	}

	public void setJobAlert_JobIndustry(ArrayList<JobIndustry> jobAlert_JobIndustry) {
		JobAlert_JobIndustry = jobAlert_JobIndustry;
	}

	public List<JobLocation> getJobAlert_JobLocation() {
		return JobAlert_JobLocation;
	}

	public void setJobAlert_JobLocation(ArrayList<JobLocation> jobAlert_JobLocation) {
		JobAlert_JobLocation = jobAlert_JobLocation;
	}

	public String getExpectSalaryID() {
		return ExpectSalaryID;
	}

	public void setExpectSalaryID(String expectSalaryID) {
		ExpectSalaryID = expectSalaryID;
	}

	public List<CourseType> getCourseAlert_CourseType() {
		return CourseAlert_CourseType;
	}

	public void setCourseAlert_CourseType(ArrayList<CourseType> courseAlert_CourseType) {
		CourseAlert_CourseType = courseAlert_CourseType;
	}

	public List<Qualification> getCourseAlert_Qualification() {
		return CourseAlert_Qualification;
	}

	public void setCourseAlert_Qualification(ArrayList<Qualification> courseAlert_Qualification) {
		CourseAlert_Qualification = courseAlert_Qualification;
	}
}
