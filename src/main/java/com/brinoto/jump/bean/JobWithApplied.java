/*
 * Pairs a RequireResult message with a list of Job entries kept in data_usp_WebGetAppliedJob; both
 * are null until set.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.List;

public class JobWithApplied implements Serializable {
	
	private RequireResult data_Msg; 
	private List<Job> data_usp_WebGetAppliedJob;
	
	
	public RequireResult getData_Msg() {
		return data_Msg;
	}
	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}
	/**
	 * This accessor pair is named for viewed jobs but reads and writes data_usp_WebGetAppliedJob,
	 * the only list field here.
	 */
	public List<Job> getData_usp_WebGetViewedJob() {
		return data_usp_WebGetAppliedJob;
	}
	public void setData_usp_WebGetViewedJob(List<Job> data_usp_WebGetViewedJob) {
		this.data_usp_WebGetAppliedJob = data_usp_WebGetViewedJob;
	}
}
