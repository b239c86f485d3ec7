/*
 * Holds one job search reply: a RequireResult status block and a list of Job entries, each stored
 * as given with no copying or checks.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.List;

public class JobWithSearch implements Serializable {

    private static final long serialVersionUID = -8940680760317494369L;
    private RequireResult data_Msg;
    private List<Job> data_usp_WebGetJobSearch;

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }

    /**
     * Returns the list held in data_usp_WebGetJobSearch, which stays null until the setter fills
     * it.
     */
    public List<Job> getData_usp_WebGetViewedJob() {
        return data_usp_WebGetJobSearch;
    }

    public void setData_usp_WebGetViewedJob(List<Job> data_usp_WebGetJobSearch) {
        this.data_usp_WebGetJobSearch = data_usp_WebGetJobSearch;
    }
}
