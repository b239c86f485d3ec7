/*
 * Describes one education entry: institution, qualification, field of study, GPA and start and end
 * dates. Every field is a String, so nothing here checks or parses the dates, and GPA keeps its
 * source text. Qualification and QualificationName are separate fields, and setting one leaves the
 * other unchanged, so nothing here keeps them consistent.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MyEducation implements Serializable {

    private static final long serialVersionUID = 7509655489859086810L;
    /**
     * Because the field names are capitalised, a field-based mapper reads keys such as "ID" and
     * "StartDate" exactly as they are spelled.
     */
    private String ID;
    private String Institution;
    private String Qualification;
    private String StartDate;
    private String EndDate;
    private String FieldOfStudy;
    private String GPA;
    private String QualificationName;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getInstitution() {
        return Institution;
    }

    public void setInstitution(String institution) {
        this.Institution = institution;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        this.Qualification = qualification;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getFieldOfStudy() {
        return FieldOfStudy;
    }

    public void setFieldOfStudy(String fieldOfStudy) {
        this.FieldOfStudy = fieldOfStudy;
    }

    public String getGPA() {
        return GPA;
    }

    public void setGPA(String gPA) {
        this.GPA = gPA;
    }

    public String getQualificationName() {
        return QualificationName;
    }

    public void setQualificationName(String qualificationName) {
        this.QualificationName = qualificationName;
    }

}
