/*
 * A named group of job functions: its ID, two names, last-update details, a color string, a
 * selection flag and the list of its JobFunction entries. The list is held by reference, so
 * getFunction returns the very ArrayList given to setFunction and changes made through either side
 * show on both. The group's checked flag and each member's checked flag are separate fields, and
 * nothing here keeps them in step.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JobFunctionGroup implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = 5350566411980623103L;
	private String FunctionGroupID;
	private String FunctionGroupNameE;
	private String FunctionGroupNameC;
	private String LastUpdateUserID;
	private String LastUpdateDateTime;
	private String LastUpdateIPAddr;
	/**
	 * Stored as given; no color format is checked.
	 */
	private String WebColor;
	/**
	 * Starts false and is independent of the checked flags inside Function.
	 */
	private boolean checked = false;
	/**
	 * Typed as ArrayList rather than List, so setFunction accepts only ArrayList; stays null until
	 * set.
	 */
	private ArrayList<JobFunction> Function;
	
	
	public String getWebColor() {
		return WebColor;
	}
	public void setWebColor(String webColor) {
		WebColor = webColor;
	}
	public String getFunctionGroupID() {
		return FunctionGroupID;
	}
	public void setFunctionGroupID(String functionGroupID) {
		FunctionGroupID = functionGroupID;
	}
	public String getFunctionGroupNameE() {
		return FunctionGroupNameE;
	}
	public void setFunctionGroupNameE(String functionGroupNameE) {
		FunctionGroupNameE = functionGroupNameE;
	}
	public String getFunctionGroupNameC() {
		return FunctionGroupNameC;
	}
	public void setFunctionGroupNameC(String functionGroupNameC) {
		FunctionGroupNameC = functionGroupNameC;
	}
	public String getLastUpdateUserID() {
		return LastUpdateUserID;
	}
	public void setLastUpdateUserID(String lastUpdateUserID) {
		LastUpdateUserID = lastUpdateUserID;
	}
	public String getLastUpdateDateTime() {
		return LastUpdateDateTime;
	}
	public void setLastUpdateDateTime(String lastUpdateDateTime) {
		LastUpdateDateTime = lastUpdateDateTime;
	}
	public String getLastUpdateIPAddr() {
		return LastUpdateIPAddr;
	}
	public void setLastUpdateIPAddr(String lastUpdateIPAddr) {
		LastUpdateIPAddr = lastUpdateIPAddr;
	}
	/**
	 * Returns the stored list itself, not a copy, and null if setFunction was never called, so
	 * callers iterating it must handle null.
	 */
	public ArrayList<JobFunction> getFunction() {
		return Function;
	}
	public void setFunction(ArrayList<JobFunction> function) {
		Function = function;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
}
