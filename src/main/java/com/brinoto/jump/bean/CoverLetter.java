/*
 * Cover letter record with an id, owning user id, title and content, each stored and returned
 * unchanged by its getter and setter.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

/**
 * Plain holder, Serializable so a CoverLetterWithMsg holding it can be. LastUpdated is kept as a
 * raw string.
 */
public class CoverLetter implements Serializable {
	private String CoverPageID;
	/**
	 * Identifies the owner only by string; nothing here links it to a user object.
	 */
	private String UserID;
	private String Title;
	/**
	 * Held as one string with no length or format checks.
	 */
	private String Content;
	private String LastUpdated;

	public String getCoverPageID() {
		return CoverPageID;
	}

	public void setCoverPageID(String coverPageID) {
		CoverPageID = coverPageID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getLastUpdated() {
		return LastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		LastUpdated = lastUpdated;
	}

}
