/*
 * Pairs a RequireResult message with a list of JobLocationGroup entries; both are null until set
 * and returned by reference.
 */
package com.brinoto.jump.bean;

import java.util.ArrayList;

public class JobLocationGroupBean {
	private RequireResult data_Msg;
    /**
     * Each JobLocationGroup here carries its own JobLocation list, so this field reaches the whole
     * location tree.
     */
    private ArrayList<JobLocationGroup> data_usp_WebGetJobLocationGroup;
	public ArrayList<JobLocationGroup> getData_usp_WebGetJobLocationGroup() {
		return data_usp_WebGetJobLocationGroup;
	}
	public void setData_usp_WebGetJobLocationGroup(
			ArrayList<JobLocationGroup> data_usp_WebGetJobLocationGroup) {
		this.data_usp_WebGetJobLocationGroup = data_usp_WebGetJobLocationGroup;
	}
	public RequireResult getData_Msg() {
		return data_Msg;
	}
	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}
    
    
}
