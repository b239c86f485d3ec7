/*
 * Pairs a RequireResult message with a list of JobFunctionGroup entries; both fields are null
 * until set and are handed back by reference.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JobFunctionGroupBean implements Serializable {
	private RequireResult data_Msg;
    /**
     * Each JobFunctionGroup here in turn holds its own JobFunction list, so this one field reaches
     * the whole group-and-function tree.
     */
    private ArrayList<JobFunctionGroup> data_usp_WebGetJobFunctionGroup;
	public ArrayList<JobFunctionGroup> getData_usp_WebGetJobFunctionGroup() {
		return data_usp_WebGetJobFunctionGroup;
	}
	public void setData_usp_WebGetJobFunctionGroup(
			ArrayList<JobFunctionGroup> data_usp_WebGetJobFunctionGroup) {
		this.data_usp_WebGetJobFunctionGroup = data_usp_WebGetJobFunctionGroup;
	}
	public RequireResult getData_Msg() {
		return data_Msg;
	}
	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}
    
    
}
