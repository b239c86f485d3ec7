/*
 * Carries the attributes of one media item: where it is found (URL, SERVER), plus its type,
 * medium, size class, file size and dimensions. Every field is a String, including HEIGHT, WIDTH
 * and FILESIZE. A caller that needs numbers must parse them itself and handle null or non-numeric
 * text.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MediacontentAttr implements Serializable {
    private static final long serialVersionUID = -5628612731464224611L;
    /**
     * The field names are upper case, so a field-based mapper such as Gson with default naming
     * matches only keys spelled exactly the same way.
     */
    private String SIZETYPE;
    private String MEDIUM;
    private String FILESIZE;
    private String HEIGHT;
    private String URL;
    private String SERVER;
    private String TYPE;
    private String WIDTH;

    public String getSIZETYPE() {
        return SIZETYPE;
    }

    public void setSIZETYPE(String sIZETYPE) {
        this.SIZETYPE = sIZETYPE;
    }

    public String getMEDIUM() {
        return MEDIUM;
    }

    public void setMEDIUM(String mEDIUM) {
        this.MEDIUM = mEDIUM;
    }

    public String getFILESIZE() {
        return FILESIZE;
    }

    public void setFILESIZE(String fILESIZE) {
        this.FILESIZE = fILESIZE;
    }

    public String getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(String hEIGHT) {
        this.HEIGHT = hEIGHT;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        this.URL = uRL;
    }

    public String getSERVER() {
        return SERVER;
    }

    public void setSERVER(String sERVER) {
        this.SERVER = sERVER;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        this.TYPE = tYPE;
    }

    public String getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(String wIDTH) {
        this.WIDTH = wIDTH;
    }

}
