/*
 * Serializable menu bar entry holding a label value, an icon image string, a URL and an optional
 * list of MenuSubcate children, with getters and setters passing each field through unchanged.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppMenuBar implements Serializable {
	private static final long serialVersionUID = 1729635154131395751L;
	private String value;
	private String icon_img;
	private String URL;
	/**
	 * May be null when no children were set; the setter stores the caller's list itself.
	 */
	private ArrayList<MenuSubcate> subcate;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIcon_img() {
		return icon_img;
	}

	public void setIcon_img(String icon_img) {
		this.icon_img = icon_img;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public ArrayList<MenuSubcate> getSubcate() {
		return subcate;
	}

	public void setSubcate(ArrayList<MenuSubcate> subcate) {
		this.subcate = subcate;
	}

}
