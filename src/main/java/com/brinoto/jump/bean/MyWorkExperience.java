/*
 * Describes one work experience entry: company, job title, dates, remark, salary, and the function
 * and industry it falls under. Several facts come as an ID paired with a name: JobFunctionID with
 * JobFunctionName, JobIndustryID with JobIndustryName, and MonthlySalary with MonthlySalaryName.
 * Each setter changes only its own field, so nothing here keeps a pair consistent. UserID ties the
 * entry to a user, and every field is a String, dates and salary included.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MyWorkExperience implements Serializable {
    private static final long serialVersionUID = -2904681150726401404L;
    private String ID;
    private String Company;
    /**
     * Stored alongside JobFunctionID, with no check that the function belongs to this group.
     */
    private String JobFunctionGroupID;
    private String JobFunctionID;
    private String JobTitle;
    private String JobIndustryID;
    private String UserID;
    private String JobFunctionName;
    private String JobIndustryName;
    private String Remark;
    private String StartDate;
    private String EndDate;
    /**
     * Because this is a String, any arithmetic on the salary needs parsing first, and a text
     * comparison puts "9000" after "10000".
     */
    private String MonthlySalary;
    private String MonthlySalaryName;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.JobTitle = jobTitle;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        this.Company = company;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getJobFunctionGroupID() {
        return JobFunctionGroupID;
    }

    public void setJobFunctionGroupID(String jobFunctionGroupID) {
        this.JobFunctionGroupID = jobFunctionGroupID;
    }

    public String getJobFunctionID() {
        return JobFunctionID;
    }

    public void setJobFunctionID(String jobFunctionID) {
        this.JobFunctionID = jobFunctionID;
    }

    public String getJobIndustryID() {
        return JobIndustryID;
    }

    public void setJobIndustryID(String jobIndustryID) {
        this.JobIndustryID = jobIndustryID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getJobFunctionName() {
        return JobFunctionName;
    }

    public void setJobFunctionName(String jobFunctionName) {
        // Assigns without this., which works only because the lower-case parameter name does not
        // hide the field. Renaming the parameter to JobFunctionName would turn this line into a
        // self-assignment.
        JobFunctionName = jobFunctionName;
    }

    public String getJobIndustryName() {
        return JobIndustryName;
    }

    public void setJobIndustryName(String jobIndustryName) {
        JobIndustryName = jobIndustryName;
    }

    public String getMonthlySalary() {
        return MonthlySalary;
    }

    public void setMonthlySalary(String monthlySalary) {
        MonthlySalary = monthlySalary;
    }

    public String getMonthlySalaryName() {
        return MonthlySalaryName;
    }

    public void setMonthlySalaryName(String monthlySalaryName) {
        MonthlySalaryName = monthlySalaryName;
    }

}
