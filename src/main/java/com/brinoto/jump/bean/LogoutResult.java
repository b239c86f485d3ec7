/*
 * Pairs the user rows of a logout reply with its RequireResult status block, in the same shape as
 * LoginResult with only the list field name differing.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogoutResult implements Serializable {

    private static final long serialVersionUID = 5877396238409001371L;
    /**
     * Declared as ArrayList, so the setter needs an ArrayList or a subclass, and the getter
     * returns the stored list itself, which callers can change in place.
     */
    private ArrayList<User> data_usp_WebLogoutSubscriber;
    private RequireResult data_Msg;

    public ArrayList<User> getData_usp_WebLogoutSubscriber() {
        return data_usp_WebLogoutSubscriber;
    }

    public void setData_usp_WebLogoutSubscriber(
            ArrayList<User> data_usp_WebLogoutSubscriber) {
        this.data_usp_WebLogoutSubscriber = data_usp_WebLogoutSubscriber;
    }

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }
}
