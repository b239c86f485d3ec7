/*
 * Status block held by many reply classes: Count, StatusCode and messages in EN and CH, all as
 * Strings.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class RequireResult implements Serializable {

    private static final long serialVersionUID = 133868736080045510L;
    /**
     * Count is text rather than a number, so callers must parse or compare it themselves; it stays
     * null until set.
     */
    private String Count;
    private String StatusCode;
    private String EN;
    private String CH;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        this.StatusCode = statusCode;
    }

    public String getEN() {
        return EN;
    }

    public void setEN(String eN) {
        this.EN = eN;
    }

    public String getCH() {
        return CH;
    }

    public void setCH(String cH) {
        this.CH = cH;
    }

}
