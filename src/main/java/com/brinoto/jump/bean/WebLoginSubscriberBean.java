/*
 * Holds a response made of a RequireResult message block and a list of subscriber rows, each row a
 * flat set of String and Object fields with plain getters and setters. Nothing is computed or
 * validated; every value is stored and returned as given. The class has no serialization
 * annotations. Unlike the feed beans it does not implement Serializable, so Java serialization of
 * an instance throws NotSerializableException.
 */
package com.brinoto.jump.bean;

import java.util.List;

/**
 * With no annotations, a reflection-based mapper keys on the exact field names. The capitalised
 * names such as UserID and the lowercase discloseINFO must therefore stay as they are.
 */
public class WebLoginSubscriberBean {

    private RequireResult data_Msg;
    /**
     * The getter returns this same list reference, which is null until it is set. An empty list
     * has no element 0, so check its size before get(0).
     */
    private List<DataUspWebLoginSubscriberBean> data_usp_WebLoginSubscriber;

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }

    public List<DataUspWebLoginSubscriberBean> getData_usp_WebLoginSubscriber() {
        return data_usp_WebLoginSubscriber;
    }

    public void setData_usp_WebLoginSubscriber(List<DataUspWebLoginSubscriberBean> data_usp_WebLoginSubscriber) {
        this.data_usp_WebLoginSubscriber = data_usp_WebLoginSubscriber;
    }

    /**
     * One subscriber row of 34 fields, 27 Strings and 7 Objects, none parsed or checked.
     * Numeric-looking values such as the ID fields therefore arrive as text.
     */
    public static class DataUspWebLoginSubscriberBean {

        private String UserID;
        private String UserName;
        private String LastName;
        private String FirstName;
        private String ChristianName;
        /**
         * Activate and Purge are plain strings. Any flag meaning is left to callers, and a
         * comparison must match the exact text the server sends.
         */
        private String Activate;
        private String Purge;
        /**
         * Kept as unparsed text, so ordering by it needs parsing in the server's format first.
         */
        private String LastUpdateDateTime;
        /**
         * Token is stored and returned as is. This class neither checks nor clears it, so it lives
         * as long as the bean does.
         */
        private String Token;
        private String IndustryID;
        private String JobAreaID;
        private String EducationID;
        private String SalaryID;
        /**
         * JobReminder, CoAndPos and NewsLetter are strings rather than booleans, so callers must
         * test them with equals against a chosen value.
         */
        private String JobReminder;
        private String CoAndPos;
        private String NewsLetter;
        /**
         * CMignore1 to CMignore3 are three separate string slots with identical getters and
         * setters; nothing groups them.
         */
        private String CMignore1;
        private String CMignore2;
        private String CMignore3;
        private String discloseINFO;
        /**
         * Typed Object, so it holds whatever the mapper builds for that key, such as a string, a
         * number, a map or a list. Callers must check the type with instanceof before casting.
         */
        private Object NewJobFunction;
        private String Gender;
        /**
         * BirthYear is text. Integer.parseInt on "12" gives 12, but null or an empty string throws
         * NumberFormatException, so parse defensively.
         */
        private String BirthYear;
        /**
         * Both phone strings are kept verbatim with no format check.
         */
        private String PhoneNo1;
        private String PhoneNo2;
        private String SpecialDayEdm;
        private String HighestEducation;
        /**
         * ExpectSalaryID is an Object while SalaryID is a String, so the two cannot be compared
         * directly without first checking and converting the Object.
         */
        private Object ExpectSalaryID;
        /**
         * The JobAlert and CourseAlert fields, five in all, are Object-typed like NewJobFunction.
         * Each needs the same type check before use.
         */
        private Object JobAlert_JobFunction;
        private Object JobAlert_JobIndustry;
        private Object JobAlert_JobLocation;
        private Object CourseAlert_CourseType;
        private Object CourseAlert_Qualification;
        /**
         * Status is a plain string; no set of allowed values is enforced.
         */
        private String Status;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public String getChristianName() {
            return ChristianName;
        }

        public void setChristianName(String ChristianName) {
            this.ChristianName = ChristianName;
        }

        public String getActivate() {
            return Activate;
        }

        public void setActivate(String Activate) {
            this.Activate = Activate;
        }

        public String getPurge() {
            return Purge;
        }

        public void setPurge(String Purge) {
            this.Purge = Purge;
        }

        public String getLastUpdateDateTime() {
            return LastUpdateDateTime;
        }

        public void setLastUpdateDateTime(String LastUpdateDateTime) {
            this.LastUpdateDateTime = LastUpdateDateTime;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getIndustryID() {
            return IndustryID;
        }

        public void setIndustryID(String IndustryID) {
            this.IndustryID = IndustryID;
        }

        public String getJobAreaID() {
            return JobAreaID;
        }

        public void setJobAreaID(String JobAreaID) {
            this.JobAreaID = JobAreaID;
        }

        public String getEducationID() {
            return EducationID;
        }

        public void setEducationID(String EducationID) {
            this.EducationID = EducationID;
        }

        public String getSalaryID() {
            return SalaryID;
        }

        public void setSalaryID(String SalaryID) {
            this.SalaryID = SalaryID;
        }

        public String getJobReminder() {
            return JobReminder;
        }

        public void setJobReminder(String JobReminder) {
            this.JobReminder = JobReminder;
        }

        public String getCoAndPos() {
            return CoAndPos;
        }

        public void setCoAndPos(String CoAndPos) {
            this.CoAndPos = CoAndPos;
        }

        public String getNewsLetter() {
            return NewsLetter;
        }

        public void setNewsLetter(String NewsLetter) {
            this.NewsLetter = NewsLetter;
        }

        public String getCMignore1() {
            return CMignore1;
        }

        public void setCMignore1(String CMignore1) {
            this.CMignore1 = CMignore1;
        }

        public String getCMignore2() {
            return CMignore2;
        }

        public void setCMignore2(String CMignore2) {
            this.CMignore2 = CMignore2;
        }

        public String getCMignore3() {
            return CMignore3;
        }

        public void setCMignore3(String CMignore3) {
            this.CMignore3 = CMignore3;
        }

        /**
         * The getter and setter spell the property DiscloseINFO while the field is discloseINFO,
         * so code that maps by field name sees the lowercase form.
         */
        public String getDiscloseINFO() {
            return discloseINFO;
        }

        public void setDiscloseINFO(String discloseINFO) {
            this.discloseINFO = discloseINFO;
        }

        public Object getNewJobFunction() {
            return NewJobFunction;
        }

        public void setNewJobFunction(Object NewJobFunction) {
            this.NewJobFunction = NewJobFunction;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getBirthYear() {
            return BirthYear;
        }

        public void setBirthYear(String BirthYear) {
            this.BirthYear = BirthYear;
        }

        public String getPhoneNo1() {
            return PhoneNo1;
        }

        public void setPhoneNo1(String PhoneNo1) {
            this.PhoneNo1 = PhoneNo1;
        }

        public String getPhoneNo2() {
            return PhoneNo2;
        }

        public void setPhoneNo2(String PhoneNo2) {
            this.PhoneNo2 = PhoneNo2;
        }

        public String getSpecialDayEdm() {
            return SpecialDayEdm;
        }

        public void setSpecialDayEdm(String SpecialDayEdm) {
            this.SpecialDayEdm = SpecialDayEdm;
        }

        public String getHighestEducation() {
            return HighestEducation;
        }

        public void setHighestEducation(String HighestEducation) {
            this.HighestEducation = HighestEducation;
        }

        public Object getExpectSalaryID() {
            return ExpectSalaryID;
        }

        public void setExpectSalaryID(Object ExpectSalaryID) {
            this.ExpectSalaryID = ExpectSalaryID;
        }

        public Object getJobAlert_JobFunction() {
            return JobAlert_JobFunction;
        }

        public void setJobAlert_JobFunction(Object JobAlert_JobFunction) {
            this.JobAlert_JobFunction = JobAlert_JobFunction;
        }

        public Object getJobAlert_JobIndustry() {
            return JobAlert_JobIndustry;
        }

        public void setJobAlert_JobIndustry(Object JobAlert_JobIndustry) {
            this.JobAlert_JobIndustry = JobAlert_JobIndustry;
        }

        public Object getJobAlert_JobLocation() {
            return JobAlert_JobLocation;
        }

        public void setJobAlert_JobLocation(Object JobAlert_JobLocation) {
            this.JobAlert_JobLocation = JobAlert_JobLocation;
        }

        public Object getCourseAlert_CourseType() {
            return CourseAlert_CourseType;
        }

        public void setCourseAlert_CourseType(Object CourseAlert_CourseType) {
            this.CourseAlert_CourseType = CourseAlert_CourseType;
        }

        public Object getCourseAlert_Qualification() {
            return CourseAlert_Qualification;
        }

        public void setCourseAlert_Qualification(Object CourseAlert_Qualification) {
            this.CourseAlert_Qualification = CourseAlert_Qualification;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
