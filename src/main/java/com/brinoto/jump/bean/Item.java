/*
 * Serializable feed item that extends BaseMultiItem and carries content fields (guid, tag, titles,
 * category, description, author, link, publication date), nested ItemAttr, Period and Summary
 * objects, a list of Mediagroup entries, and ad fields (id, flag, Ad). An int key is stored
 * alongside with plain accessors.
 */
package com.brinoto.jump.bean;

import com.brinoto.jump.web.BaseMultiItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Item extends BaseMultiItem implements Serializable {

	private static final long serialVersionUID = 5086249806853085337L;
	/**
	 * ATTRIBUTES, PERIOD and SUMMARY are held by reference, so changes made through a returned
	 * object show up in this item.
	 */
	private ItemAttr ATTRIBUTES;
	private String GUID;
	private String TAG;
	private String SUBTITLE;
	private String TITLE;
	private String CATEGORY;
	private String DESCRIPTION;
	private String AUTHOR;
	private Period PERIOD;
	private Summary SUMMARY;
	private String LINK;
	private String PUBDATE;
	/**
	 * May be null until set; the setter keeps the caller's list reference.
	 */
	private ArrayList<Mediagroup> media_group;
	private String adId;
	/**
	 * Defaults to false; the Ad in the ad field, when present, applies its own time window to its
	 * guid.
	 */
	private boolean isAd;
	/**
	 * Plain int defaulting to 0; setKey and getKey store and return it with no checks.
	 */
	private int key;
	private Ad ad;

	public void setKey(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	public Summary getSUMMARY() {
		return SUMMARY;
	}

	public void setSUMMARY(Summary sUMMARY) {
		SUMMARY = sUMMARY;
	}

	public String getAUTHOR() {
		return AUTHOR;
	}

	public void setAUTHOR(String aUTHOR) {
		AUTHOR = aUTHOR;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getSUBTITLE() {
		return SUBTITLE;
	}

	public void setSUBTITLE(String sUBTITLE) {
		SUBTITLE = sUBTITLE;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public ItemAttr getATTRIBUTES() {
		return ATTRIBUTES;
	}

	public void setATTRIBUTES(ItemAttr aTTRIBUTES) {
		ATTRIBUTES = aTTRIBUTES;
	}

	public Period getPERIOD() {
		return PERIOD;
	}

	public void setPERIOD(Period pERIOD) {
		PERIOD = pERIOD;
	}

	public String getCATEGORY() {
		return CATEGORY;
	}

	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getPUBDATE() {
		return PUBDATE;
	}

	public void setPUBDATE(String pUBDATE) {
		PUBDATE = pUBDATE;
	}

	public ArrayList<Mediagroup> getMedia_group() {
		return media_group;
	}

	public void setMedia_group(ArrayList<Mediagroup> media_group) {
		this.media_group = media_group;
	}

	public String getTAG() {
		return TAG;
	}

	public void setTAG(String tAG) {
		TAG = tAG;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public boolean isAd() {
		return isAd;
	}

	public void setIsAd(boolean isAd) {
		this.isAd = isAd;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}

	public Ad getAd() {
		return ad;
	}
}
