/*
 * Holds three response parts: a RequireResult message block, a single ID object and a list of ID
 * rows, all with plain getters and setters. No serialization annotations appear, so a
 * reflection-based mapper would match the field names as written, underscores included.
 */
package com.brinoto.jump.bean;

import java.util.List;

public class WebInsertWorkingExperienceBean {

    private RequireResult data_Msg;
    private DataIDBean data_ID;
    private List<DataUspWebInsertWorkingExperienceBean> data_usp_WebInsertWorkingExperience;

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }

    public DataIDBean getData_ID() {
        return data_ID;
    }

    public void setData_ID(DataIDBean data_ID) {
        this.data_ID = data_ID;
    }

    public List<DataUspWebInsertWorkingExperienceBean> getData_usp_WebInsertWorkingExperience() {
        return data_usp_WebInsertWorkingExperience;
    }

    public void setData_usp_WebInsertWorkingExperience(List<DataUspWebInsertWorkingExperienceBean> data_usp_WebInsertWorkingExperience) {
        this.data_usp_WebInsertWorkingExperience = data_usp_WebInsertWorkingExperience;
    }

    public static class DataIDBean {

        private String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * ID here is an int, while DataIDBean keeps its ID as a String. Moving a value between them
     * needs conversion, and an absent int reads as 0.
     */
    public static class DataUspWebInsertWorkingExperienceBean {

        private int ID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
