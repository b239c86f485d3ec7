/*
 * Pairs the user rows of a login reply with its RequireResult status block; the setters store the
 * given references as they are, so a null passed in stays null.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResult implements Serializable {

    private static final long serialVersionUID = 970451450875944481L;
    /**
     * Declared as ArrayList rather than List, so a setter argument must be an ArrayList or a
     * subclass of it.
     */
    private ArrayList<User> data_usp_WebLoginSubscriber;
    private RequireResult data_Msg;

    public ArrayList<User> getData_usp_WebLoginSubscriber() {
        return data_usp_WebLoginSubscriber;
    }

    public void setData_usp_WebLoginSubscriber(
            ArrayList<User> data_usp_WebLoginSubscriber) {
        this.data_usp_WebLoginSubscriber = data_usp_WebLoginSubscriber;
    }

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }
}
