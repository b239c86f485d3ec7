/*
 * One salary option with its ID, two name strings and a selection flag that starts false, each
 * copied straight through its getter and setter.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobSalary implements Serializable {

	/**接口返回数据段*/
	private static final long serialVersionUID = -3190951564175748065L;
	private String SalaryID;
	private String CSalary;
	private String ESalary;
	/**
	 * Changes only through setChecked.
	 */
	private boolean checked = false;
	
	public String getSalaryID() {
		return SalaryID;
	}
	public void setSalaryID(String salaryID) {
		SalaryID = salaryID;
	}
	public String getCSalary() {
		return CSalary;
	}
	public void setCSalary(String cSalary) {
		CSalary = cSalary;
	}
	public String getESalary() {
		return ESalary;
	}
	public void setESalary(String eSalary) {
		ESalary = eSalary;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
