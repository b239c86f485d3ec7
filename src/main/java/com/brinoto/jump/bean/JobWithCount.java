/*
 * Pairs a RequireResult message with a list of viewed Job entries; both are null until set and
 * returned by reference.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.List;

public class JobWithCount implements Serializable {
	
	private static final long serialVersionUID = -8940680760317494368L;
	private RequireResult data_Msg; 
	/**
	 * Returned as the same List instance the setter stored, so edits through either side affect
	 * both.
	 */
	private List<Job> data_usp_WebGetViewedJob;
	public RequireResult getData_Msg() {
		return data_Msg;
	}
	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}
	public List<Job> getData_usp_WebGetViewedJob() {
		return data_usp_WebGetViewedJob;
	}
	public void setData_usp_WebGetViewedJob(List<Job> data_usp_WebGetViewedJob) {
		this.data_usp_WebGetViewedJob = data_usp_WebGetViewedJob;
	}
	
}
