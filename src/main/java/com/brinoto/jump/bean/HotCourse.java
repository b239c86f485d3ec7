/*
 * Serializable course listing entry: ids, course name, category, tuition fee, qualification,
 * institute, web page, publish date, application deadline, ordering and a total count, all as
 * strings, plus ad fields (an id, an isAd flag and an attached Ad). CourseWithCount holds its
 * results as a list of this type.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class HotCourse implements Serializable {
	private static final long serialVersionUID = -1875175480643389917L;
	private String SID;
	private String coursecateMAJOR;
	private String uid;
	private String course;
	/**
	 * Kept as text, so currency symbols or ranges pass through unchanged and arithmetic needs
	 * parsing elsewhere.
	 */
	private String tutionfee;
	private String qualiobtain;
	private String fullcoursecate;
	private String OrderNo;
	private String institute;
	private String webpage;
	private String PublishDate;
	/**
	 * An unparsed string; no comparison with the current time happens here, unlike the window
	 * check in Ad.
	 */
	private String applydeadline;
	private String TotalCourses;
    private String adId;
    /**
     * False by default; changed only through setIsAd.
     */
    private boolean isAd;
    /**
     * The attached Ad applies its own time window in getGuid, so an ad entry can yield an empty
     * guid even when this field is set.
     */
    private Ad ad;

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		SID = sID;
	}

	public String getCoursecateMAJOR() {
		return coursecateMAJOR;
	}

	public void setCoursecateMAJOR(String coursecateMAJOR) {
		this.coursecateMAJOR = coursecateMAJOR;
	}

	public String getTutionfee() {
		return tutionfee;
	}

	public void setTutionfee(String tutionfee) {
		this.tutionfee = tutionfee;
	}

	public String getQualiobtain() {
		return qualiobtain;
	}

	public void setQualiobtain(String qualiobtain) {
		this.qualiobtain = qualiobtain;
	}

	public String getFullcoursecate() {
		return fullcoursecate;
	}

	public void setFullcoursecate(String fullcoursecate) {
		this.fullcoursecate = fullcoursecate;
	}

	public String getApplydeadline() {
		return applydeadline;
	}

	public void setApplydeadline(String applydeadline) {
		this.applydeadline = applydeadline;
	}

	public String getTotalCourses() {
		return TotalCourses;
	}

	public void setTotalCourses(String totalCourses) {
		TotalCourses = totalCourses;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public String getWebpage() {
		return webpage;
	}

	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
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
