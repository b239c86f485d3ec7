/*
 * Serializable employer entry with identifiers, website and two company-name strings, plus ad
 * fields: an ad id, an isAd flag and an attached Ad. The flag, id and Ad object are set
 * independently, and nothing here keeps them consistent.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Employers implements Serializable {
	private static final long serialVersionUID = 3507888988447479671L;
	private String Sid;
	private String CustNo;
	private String WebSite;
	private String ECompanyName;
	private String CCompanyName;
	private String adId;
	/**
	 * Defaults to false, so an employer counts as an ad only after setIsAd(true).
	 */
	private boolean isAd;
    private Ad ad;

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

	public String getCustNo() {
		return CustNo;
	}

	public void setCustNo(String custNo) {
		CustNo = custNo;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getECompanyName() {
		return ECompanyName;
	}

	public void setECompanyName(String eCompanyName) {
		ECompanyName = eCompanyName;
	}

	public String getCCompanyName() {
		return CCompanyName;
	}

	public void setCCompanyName(String cCompanyName) {
		CCompanyName = cCompanyName;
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

	public Ad getAd(){
		return ad;
	}
}
