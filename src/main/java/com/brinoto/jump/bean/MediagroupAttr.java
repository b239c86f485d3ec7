/*
 * Holds three group-level attributes, all Strings. ORDERTEXT and NODEID keep whatever text the
 * source supplied, so sorting on ORDERTEXT as given compares text, putting "10" before "9".
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MediagroupAttr implements Serializable {
    private static final long serialVersionUID = -24997668766343314L;

    private String MEDIUM;
    private String ORDERTEXT;
    private String NODEID;

    public String getMEDIUM() {
        return MEDIUM;
    }

    public void setMEDIUM(String mEDIUM) {
        this.MEDIUM = mEDIUM;
    }

    public String getORDERTEXT() {
        return ORDERTEXT;
    }

    public void setORDERTEXT(String oRDERTEXT) {
        this.ORDERTEXT = oRDERTEXT;
    }

    public String getNODEID() {
        return NODEID;
    }

    public void setNODEID(String nODEID) {
        this.NODEID = nODEID;
    }

}
