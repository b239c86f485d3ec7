/*
 * One employment-term entry with an ID, two name strings and a code, all Strings behind plain
 * getters and setters with no selection flag.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobEmploymentTerms implements Serializable {

	/**
	 * Fixed serialization version for this class; changing it breaks reading objects stored under
	 * the old value.
	 */
	private static final long serialVersionUID = -182263982542175212L;
	private String EmploymentTermID;
	private String EmploymentTermCName;
	private String EmploymentTermEName;
	/**
	 * Kept apart from EmploymentTermID; nothing here ties the code to the ID or checks either for
	 * null.
	 */
	private String EmploymentTermCode;
	
	public String getEmploymentTermID() {
		return EmploymentTermID;
	}
	public void setEmploymentTermID(String employmentTermID) {
		EmploymentTermID = employmentTermID;
	}
	public String getEmploymentTermCName() {
		return EmploymentTermCName;
	}
	public void setEmploymentTermCName(String employmentTermCName) {
		EmploymentTermCName = employmentTermCName;
	}
	public String getEmploymentTermEName() {
		return EmploymentTermEName;
	}
	public void setEmploymentTermEName(String employmentTermEName) {
		EmploymentTermEName = employmentTermEName;
	}
	public String getEmploymentTermCode() {
		return EmploymentTermCode;
	}
	public void setEmploymentTermCode(String employmentTermCode) {
		EmploymentTermCode = employmentTermCode;
	}
	
}
