/*
 * A named group of locations: its ID, two names, last-update details, a selection flag and the
 * list of its JobLocation entries. The list is kept by reference, so the getter returns the same
 * ArrayList the setter stored. The group's checked flag is separate from each member's flag and
 * nothing here keeps them in step.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JobLocationGroup implements Serializable {
	
	/**接口返回数据段*/
	private static final long serialVersionUID = 7003661069074945560L;
	private String LocationGroupID;
	private String LocationGroupNameE;
	private String LocationGroupNameC;
	private String LastUpdateUserID;
	private String LastUpdateDateTime;
	private String LastUpdateIPAddr;
	/**
	 * Starts false and is independent of the checked flags inside Location.
	 */
	private boolean checked = false;
	/**
	 * Typed as ArrayList, so setLocation accepts only ArrayList; null until set.
	 */
	private ArrayList<JobLocation> Location;
	
	public String getLocationGroupID() {
		return LocationGroupID;
	}
	public void setLocationGroupID(String locationGroupID) {
		LocationGroupID = locationGroupID;
	}
	public String getLocationGroupNameE() {
		return LocationGroupNameE;
	}
	public void setLocationGroupNameE(String locationGroupNameE) {
		LocationGroupNameE = locationGroupNameE;
	}
	public String getLocationGroupNameC() {
		return LocationGroupNameC;
	}
	public void setLocationGroupNameC(String locationGroupNameC) {
		LocationGroupNameC = locationGroupNameC;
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
	 * Returns the stored list itself, not a copy, and null if unset; callers must check before
	 * iterating.
	 */
	public ArrayList<JobLocation> getLocation() {
		return Location;
	}
	public void setLocation(ArrayList<JobLocation> location) {
		Location = location;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	

}
