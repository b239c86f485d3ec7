/*
 * One location option with two separately stored location ID fields, a group id, two names and a
 * selection flag. Accessors copy values straight through.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobLocation implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = 4375704509722310813L;
	/**
	 * Stored as text; nothing here checks it against a JobLocationGroup's LocationGroupID.
	 */
	private String Groupid;
	/**
	 * Locationid and LocationID are distinct fields; a value set through one accessor is not seen
	 * through the other.
	 */
	private String Locationid;
	private String LocationID;
	private String LocationNameE;
	private String LocationNameC;
	/**
	 * Starts false and changes only through setChecked.
	 */
	private boolean checked = false;
	
	public String getGroupid() {
		return Groupid;
	}
	public void setGroupid(String groupid) {
		Groupid = groupid;
	}
	public String getLocationid() {
		return Locationid;
	}
	public void setLocationid(String locationid) {
		Locationid = locationid;
	}
	public String getLocationID() {
		return LocationID;
	}
	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	public String getLocationNameE() {
		return LocationNameE;
	}
	public void setLocationNameE(String locationNameE) {
		LocationNameE = locationNameE;
	}
	public String getLocationNameC() {
		return LocationNameC;
	}
	public void setLocationNameC(String locationNameC) {
		LocationNameC = locationNameC;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
}
