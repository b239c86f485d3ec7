/*
 * Serializable response wrapper pairing a list of Criteria with a RequireResult message, exposed
 * by getters and setters named after the fields.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询 Criteria
 */
public class CriteriaWithMsg implements Serializable {

	private static final long serialVersionUID = 7096748104513252362L;

	/**
	 * Stored as the caller's list reference; null until set.
	 */
	private ArrayList<Criteria> data_usp_WebGetCriteria;

	private RequireResult data_Msg;


    public ArrayList<Criteria> getData_usp_WebGetCriteria() {
		return data_usp_WebGetCriteria;
	}

	public void setData_usp_WebGetCriteria(
			ArrayList<Criteria> data_usp_WebGetCriteria) {
		this.data_usp_WebGetCriteria = data_usp_WebGetCriteria;
	}

	public RequireResult getData_Msg() {
		return data_Msg;
	}

	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}

}
