/*
 * Wraps a list of MyWorkExperience entries with the RequireResult status block of one reply.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWorkExperienceWithMsg implements Serializable {

    private static final long serialVersionUID = 452144788795629689L;
    private ArrayList<MyWorkExperience> data_usp_WebGetMyJumpWorkingExperience;
    private RequireResult data_Msg;

    /**
     * The accessor names differ from the fields they reach: getMyWorkExperienceList reads
     * data_usp_WebGetMyJumpWorkingExperience, and getRequireResult reads data_Msg. A field-based
     * mapper therefore binds to the field names, not to these names.
     */
    public ArrayList<MyWorkExperience> getMyWorkExperienceList() {
        return data_usp_WebGetMyJumpWorkingExperience;
    }

    public void setMyWorkExperienceList(
            ArrayList<MyWorkExperience> data_usp_WebGetMyJumpWorkingExperience) {
        this.data_usp_WebGetMyJumpWorkingExperience = data_usp_WebGetMyJumpWorkingExperience;
    }

    public RequireResult getRequireResult() {
        return data_Msg;
    }

    public void setRequireResult(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }
}
