/*
 * One education-requirement option: its ID, two name strings and a checked flag that starts false,
 * each copied straight through its getter and setter.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobEducationRequire implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = 5967603710185611719L;
	private String EduRequireID;
	private String CEduRequire;
	private String EEduRequire;
	/**
	 * Not part of the source data values; starts false and changes only through setChecked.
	 */
	private boolean checked = false;
	
	public String getEduRequireID() {
		return EduRequireID;
	}
	public void setEduRequireID(String eduRequireID) {
		EduRequireID = eduRequireID;
	}
	public String getCEduRequire() {
		return CEduRequire;
	}
	public void setCEduRequire(String cEduRequire) {
		CEduRequire = cEduRequire;
	}
	public String getEEduRequire() {
		return EEduRequire;
	}
	public void setEEduRequire(String eEduRequire) {
		EEduRequire = eEduRequire;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
