/*
 * One job function option with two separately stored ID fields, a group id, two names and a
 * selection flag. All accessors copy values straight in and out with no checks.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobFunction implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = -1083556586136370511L;
	/**
	 * FunctionID and Functionid are distinct fields with distinct accessors; a value set through
	 * one is not visible through the other.
	 */
	private String FunctionID;
	private String FunctionNameE;
	private String FunctionNameC;
	private String Functionid;
	/**
	 * Stored as text; nothing here checks it against a JobFunctionGroup's FunctionGroupID.
	 */
	private String Groupid;
	/**
	 * Starts false and changes only through setChecked.
	 */
	private boolean checked = false;
	
	
	public String getFunctionID() {
		return FunctionID;
	}
	public void setFunctionID(String functionID) {
		FunctionID = functionID;
	}
	public String getFunctionNameE() {
		return FunctionNameE;
	}
	public void setFunctionNameE(String functionNameE) {
		FunctionNameE = functionNameE;
	}
	public String getFunctionNameC() {
		return FunctionNameC;
	}
	public void setFunctionNameC(String functionNameC) {
		FunctionNameC = functionNameC;
	}
	public String getFunctionid() {
		return Functionid;
	}
	public void setFunctionid(String functionid) {
		Functionid = functionid;
	}
	public String getGroupid() {
		return Groupid;
	}
	public void setGroupid(String groupid) {
		Groupid = groupid;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
