/*
 * Pairs the user rows of a register reply with its RequireResult status block, in the same shape
 * as LoginResult and LogoutResult apart from the list field name.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterResult implements Serializable {

    private static final long serialVersionUID = 6900751226785154553L;
    /**
     * The getter hands out this stored ArrayList itself, so any change a caller makes to it shows
     * up in this object.
     */
    private ArrayList<User> data_usp_WebInsertSubscriber;
    private RequireResult data_Msg;

    public ArrayList<User> getData_usp_WebInsertSubscriber() {
        return data_usp_WebInsertSubscriber;
    }

    public void setData_usp_WebInsertSubscriber(
            ArrayList<User> data_usp_WebInsertSubscriber) {
        this.data_usp_WebInsertSubscriber = data_usp_WebInsertSubscriber;
    }

    public RequireResult getData_Msg() {
        return data_Msg;
    }

    public void setData_Msg(RequireResult data_Msg) {
        this.data_Msg = data_Msg;
    }
}
