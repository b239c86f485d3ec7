/*
 * One industry option with IndustryID, a separate id field, two names and a selection flag that
 * starts false.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobIndustry implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = -8481280518474054883L;
	private String IndustryID;
	private String CIndustryName;
	private String EIndustryName;
	private boolean checked = false;
	/**
	 * Independent of IndustryID: setId does not touch IndustryID and setIndustryID does not touch
	 * id.
	 */
	private String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIndustryID() {
		return IndustryID;
	}
	public void setIndustryID(String industryID) {
		IndustryID = industryID;
	}
	public String getCIndustryName() {
		return CIndustryName;
	}
	public void setCIndustryName(String cIndustryName) {
		CIndustryName = cIndustryName;
	}
	public String getEIndustryName() {
		return EIndustryName;
	}
	public void setEIndustryName(String eIndustryName) {
		EIndustryName = eIndustryName;
	}
	/**
	 * Starts false and changes only through setChecked.
	 */
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
