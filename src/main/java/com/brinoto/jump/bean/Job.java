/*
 * Holds one job listing as serializable string fields plus an advertisement flag, a second ad
 * identifier and an attached Ad object. Every field goes through a plain getter and setter with no
 * conversion or checks, so counts, IDs and dates stay the exact strings they were set with. The
 * one-argument constructor builds a row whose names, titles, IDs and publish date are "-1" and
 * whose only supplied value is the creation date.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Job implements Serializable {
	
	/**
	 * Fixed serialization version; if it changes, Job objects serialized under the old value no
	 * longer deserialize.
	 */
	private static final long serialVersionUID = 4961788702883764608L;
	private String ID ;
	private String ECompanyName;
	private String CCompanyName;
	private String PublishDate;
	private String AdID;
	/**
	 * Kept as a String like every count and ID here, so any arithmetic needs the caller to parse
	 * it first and handle null.
	 */
	private String TotalJobs;
	private String CJobTitle;
	private String EJobTitle;
	private String JobAreaID;
	private String EduRequireID;
	private String TextReqirement;
	private String ContractNature;
	private String SalaryID;
	private String CustNo;
	private String OrderNo;
	private String disclose_custname;
	private String WebSite;
	private String PositionCount;
	private String Saved;
	private String CreateDate;
	/**
	 * Starts false under both constructors and changes only through setIsAd.
	 */
	private boolean isAd=false;//是否为广告
	/**
	 * A separate field from AdID above: setAdID and setAdId write different values, and neither
	 * updates the other.
	 */
	private String adId;//广告ID
	private Ad ad;//广告
	/**构造函数*/
	public Job(){};
	/**
	 * Writes the marker "-1" into the two company names, both titles, AdID, PublishDate and ID,
	 * and stores createDate; all other fields stay null. Example: new Job("x") gives getID() "-1",
	 * getCreateDate() "x" and getSalaryID() null.
	 */
	public Job(String createDate) {
		ECompanyName="-1";
		CCompanyName="-1";
		CJobTitle="-1";
		EJobTitle="-1";
		AdID="-1";
		PublishDate="-1";
		CreateDate=createDate;
		ID="-1";
	}
	
	/**SET,GET方法*/
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCCompanyName() {
		return CCompanyName;
	}
	public void setCCompanyName(String cCompanyName) {
		CCompanyName = cCompanyName;
	}
	public String getECompanyName() {
		return ECompanyName;
	}
	public void setECompanyName(String eCompanyName) {
		ECompanyName = eCompanyName;
	}
	public String getPublishDate() {
		return PublishDate;
	}
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}
	public String getAdID() {
		return AdID;
	}
	public void setAdID(String adID) {
		AdID = adID;
	}
	public String getJobAreaID() {
		return JobAreaID;
	}
	public void setJobAreaID(String jobAreaID) {
		JobAreaID = jobAreaID;
	}
	public String getEduRequireID() {
		return EduRequireID;
	}
	public void setEduRequireID(String eduRequireID) {
		EduRequireID = eduRequireID;
	}
	public String getTextReqirement() {
		return TextReqirement;
	}
	public void setTextReqirement(String textReqirement) {
		TextReqirement = textReqirement;
	}
	public String getContractNature() {
		return ContractNature;
	}
	public void setContractNature(String contractNature) {
		ContractNature = contractNature;
	}
	public String getSalaryID() {
		return SalaryID;
	}
	public void setSalaryID(String salaryID) {
		SalaryID = salaryID;
	}
	public String getCustNo() {
		return CustNo;
	}
	public void setCustNo(String custNo) {
		CustNo = custNo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getDisclose_custname() {
		return disclose_custname;
	}
	public void setDisclose_custname(String disclose_custname) {
		this.disclose_custname = disclose_custname;
	}
	public String getWebSite() {
		return WebSite;
	}
	public void setWebSite(String webSite) {
		WebSite = webSite;
	}
	public String getTotalJobs() {
		return TotalJobs;
	}
	public void setTotalJobs(String totalJobs) {
		TotalJobs = totalJobs;
	}
	public String getCJobTitle() {
		return CJobTitle;
	}
	public void setCJobTitle(String cJobTitle) {
		CJobTitle = cJobTitle;
	}
	public String getEJobTitle() {
		return EJobTitle;
	}
	public void setEJobTitle(String eJobTitle) {
		EJobTitle = eJobTitle;
	}
	public String getPositionCount() {
		return PositionCount;
	}
	public void setPositionCount(String positionCount) {
		PositionCount = positionCount;
	}
	public String getSaved() {
		return Saved;
	}
	public void setSaved(String saved) {
		Saved = saved;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	/**
	 * The flag's getter uses the is-prefix and pairs with setIsAd, because setAd is taken by the
	 * Ad object setter.
	 */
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
	/**
	 * Stores the reference as given and leaves isAd unchanged, so attaching an Ad does not by
	 * itself make isAd() return true.
	 */
	public void setAd(Ad ad) {
		this.ad = ad;
	}
	public Ad getAd() {
		return ad;
	}

}
