/*
 * Holds only a list of saved Job entries, with no RequireResult message; null until set.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.List;

public class JobWithSavaLocal implements Serializable {
	
	private List<Job> data_usp_WebGetSavedJob;

	public List<Job> getData_usp_WebGetSavedJob() {
		return data_usp_WebGetSavedJob;
	}
	public void setData_usp_WebGetSavedJob(List<Job> data_usp_WebGetSavedJob) {
		this.data_usp_WebGetSavedJob = data_usp_WebGetSavedJob;
	}
}
