/*
 * Holds a single label string; a missing key leaves value null, and code that shows it must allow
 * for that.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

/**
 * A subcategory of a menu entry (AppMenuBar.subcate); only its label is read.
 */
public class MenuSubcate implements Serializable {
	private static final long serialVersionUID = -6050617238155402791L;
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
