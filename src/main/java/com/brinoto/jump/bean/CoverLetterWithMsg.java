/*
 * Serializable response wrapper pairing a list of CoverLetter entries with a RequireResult status
 * message; both are plain pass-through properties.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询Cover Letter
 */
public class CoverLetterWithMsg implements Serializable {
	private static final long serialVersionUID = -4183904802157893154L;

	/**
	 * Holds CoverLetter entries, which are Serializable too.
	 */
	private ArrayList<CoverLetter> data_usp_WebGetMyJumpCoverLetter;

	/**
	 * Holds the RequireResult returned alongside the list; it stays null if never set.
	 */
	private RequireResult data_Msg;

	public ArrayList<CoverLetter> getData_usp_WebGetMyJumpCoverLetter() {
		return data_usp_WebGetMyJumpCoverLetter;
	}

	public void setData_usp_WebGetMyJumpCoverLetter(ArrayList<CoverLetter> data_usp_WebGetMyJumpCoverLetter) {
		this.data_usp_WebGetMyJumpCoverLetter = data_usp_WebGetMyJumpCoverLetter;
	}

	public RequireResult getData_Msg() {
		return data_Msg;
	}

	public void setData_Msg(RequireResult data_Msg) {
		this.data_Msg = data_Msg;
	}
}
