/*
 * Carries the full record for one job: company names, titles, contact e-mail, text blocks,
 * classification IDs for salary, education, area, location and industry, logos, and publish and
 * expiry dates. Every field is a String behind a plain getter and setter, so nothing is parsed,
 * defaulted or checked and any unset field reads as null. Compared with Job it adds group IDs,
 * logo strings, description and contact texts and an expiry date, and it has only the implicit
 * constructor and no ad fields.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class JobDetail implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading JobDetail objects serialized under
	 * the old value.
	 */
	private static final long serialVersionUID = -2371238825828814819L;
	private String AdID;
	private String CCompanyName;
	private String ECompanyName;
	private String disclose_custname;
	private String CJobTitle;
	private String EJobTitle;
	private String WebSite;
	private String OrderNo;
	private String ContractNature;
	private String SalaryID;
	private String EduRequireID;
	private String JobAreaID;
	/**
	 * Held independently of JobAreaID; nothing here keeps an area ID consistent with its group ID.
	 */
	private String JobAreaGroupID;
	/**
	 * A rate stored as text, so sorting or comparing by it needs parsing first.
	 */
	private String JobRankingRate;
	private String CustNo;
	/**
	 * The three logo strings are separate; this class gives no fallback from Logo2 or Logo3 to
	 * DefaultLogo when they are null.
	 */
	private String DefaultLogo;
	private String Logo2;
	private String Logo3;
	private String Saved;
	private String Descriptions;
	private String Enquiries;
	private String CustomerDesc;
	/**
	 * Like the area pair above, LocationID and LocationGroupID are set separately and never
	 * cross-checked.
	 */
	private String LocationID;
	private String LocationGroupID;
	private String IndustryID;
	/**
	 * No date format is enforced, so comparing expiry against another date needs the caller to
	 * parse this string.
	 */
	private String ExpiredDate;
	private String TextRequirement;
	/**
	 * The lowercase leading e carries into the accessor names geteMail and seteMail.
	 */
	private String eMail;
	private String TextCompany;
	private String TextContact;
	private String PublishDate;
	private String PositionTab;
	
	/**
	 * Accessor order does not follow field order; each getter simply returns its field and each
	 * setter overwrites it.
	 */
	public String getAdID() {
		return AdID;
	}
	public void setAdID(String adID) {
		AdID = adID;
	}
	

	public String getPositionTab() {
		return PositionTab;
	}
	public void setPositionTab(String positionTab) {
		PositionTab = positionTab;
	}
	public String getTextCompany() {
		return TextCompany;
	}
	public void setTextCompany(String textCompany) {
		TextCompany = textCompany;
	}
	public String getTextContact() {
		return TextContact;
	}
	public void setTextContact(String textContact) {
		TextContact = textContact;
	}
	/**
	 * Under JavaBeans introspection this pair maps to the property name "eMail", since a name
	 * whose first letter is already lowercase is kept as it is.
	 */
	public String geteMail() {
		return eMail;
	}
	public void seteMail(String eMail) {
		this.eMail = eMail;
	}
	public String getPublishDate() {
		return PublishDate;
	}
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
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
	public String getDisclose_custname() {
		return disclose_custname;
	}
	public void setDisclose_custname(String disclose_custname) {
		this.disclose_custname = disclose_custname;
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
	public String getWebSite() {
		return WebSite;
	}
	public void setWebSite(String webSite) {
		WebSite = webSite;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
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
	public String getEduRequireID() {
		return EduRequireID;
	}
	public void setEduRequireID(String eduRequireID) {
		EduRequireID = eduRequireID;
	}
	public String getJobAreaID() {
		return JobAreaID;
	}
	public void setJobAreaID(String jobAreaID) {
		JobAreaID = jobAreaID;
	}
	/**
	 * Returns the group ID exactly as stored; no lookup from JobAreaID takes place.
	 */
	public String getJobAreaGroupID() {
		return JobAreaGroupID;
	}
	public void setJobAreaGroupID(String jobAreaGroupID) {
		JobAreaGroupID = jobAreaGroupID;
	}
	public String getJobRankingRate() {
		return JobRankingRate;
	}
	public void setJobRankingRate(String jobRankingRate) {
		JobRankingRate = jobRankingRate;
	}
	public String getCustNo() {
		return CustNo;
	}
	public void setCustNo(String custNo) {
		CustNo = custNo;
	}
	/**
	 * Returns null until setDefaultLogo is called, as there is no default value.
	 */
	public String getDefaultLogo() {
		return DefaultLogo;
	}
	public void setDefaultLogo(String defaultLogo) {
		DefaultLogo = defaultLogo;
	}
	public String getLogo2() {
		return Logo2;
	}
	public void setLogo2(String logo2) {
		Logo2 = logo2;
	}
	public String getLogo3() {
		return Logo3;
	}
	public void setLogo3(String logo3) {
		Logo3 = logo3;
	}
	/**
	 * Holds the requirement text as given; no trimming or length limit is applied.
	 */
	public String getTextRequirement() {
		return TextRequirement;
	}
	public void setTextRequirement(String textRequirement) {
		TextRequirement = textRequirement;
	}
	public String getSaved() {
		return Saved;
	}
	public void setSaved(String saved) {
		Saved = saved;
	}

	public String getDescriptions() {
		return Descriptions;
	}
	public void setDescriptions(String descriptions) {
		Descriptions = descriptions;
	}
	public String getEnquiries() {
		return Enquiries;
	}
	public void setEnquiries(String enquiries) {
		Enquiries = enquiries;
	}
	public String getCustomerDesc() {
		return CustomerDesc;
	}
	public void setCustomerDesc(String customerDesc) {
		CustomerDesc = customerDesc;
	}
	public String getLocationGroupID() {
		return LocationGroupID;
	}
	public void setLocationGroupID(String locationGroupID) {
		LocationGroupID = locationGroupID;
	}
	public String getLocationID() {
		return LocationID;
	}
	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	public String getIndustryID() {
		return IndustryID;
	}
	public void setIndustryID(String industryID) {
		IndustryID = industryID;
	}
	/**
	 * Returns the stored string as set; an expired check must be done by the caller.
	 */
	public String getExpiredDate() {
		return ExpiredDate;
	}
	public void setExpiredDate(String expiredDate) {
		ExpiredDate = expiredDate;
	}

}
