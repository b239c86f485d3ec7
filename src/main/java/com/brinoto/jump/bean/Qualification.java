/*
 * Describes one qualification record by id, qualification_code, qualification_cname and
 * qualification_ename, along with create and last-update fields. It also carries a RequireResult
 * and a checked flag, so one object can hold a status block and selection state next to the record
 * data. All the text fields are Strings, including create_date and lst_upd_ts, so no date parsing
 * happens here.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Qualification implements Serializable {
    private static final long serialVersionUID = 7688624933707839233L;
    /**
     * Null until setRequireResult is called, so a record can exist without a status block.
     */
    private RequireResult requireResult;
    private String id;
    private String qualification_code;
    private String qualification_cname;
    private String qualification_ename;
    private String create_date;
    private String lst_upd_ts;
    private String lst_upd_user;
    /**
     * Starts false on each new instance and changes only through setChecked. It is not transient,
     * so it is part of the serialized form.
     */
    private boolean checked = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQualification_code() {
        return qualification_code;
    }

    public void setQualification_code(String qualification_code) {
        this.qualification_code = qualification_code;
    }

    public String getQualification_cname() {
        return qualification_cname;
    }

    public void setQualification_cname(String qualification_cname) {
        this.qualification_cname = qualification_cname;
    }

    public String getQualification_ename() {
        return qualification_ename;
    }

    public void setQualification_ename(String qualification_ename) {
        this.qualification_ename = qualification_ename;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLst_upd_ts() {
        return lst_upd_ts;
    }

    public void setLst_upd_ts(String lst_upd_ts) {
        this.lst_upd_ts = lst_upd_ts;
    }

    public String getLst_upd_user() {
        return lst_upd_user;
    }

    public void setLst_upd_user(String lst_upd_user) {
        this.lst_upd_user = lst_upd_user;
    }

    public RequireResult getRequireResult() {
        return requireResult;
    }

    public void setRequireResult(RequireResult requireResult) {
        this.requireResult = requireResult;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
