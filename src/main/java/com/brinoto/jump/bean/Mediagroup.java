/*
 * Groups one media entry's text fields with its list of content items and a MediagroupAttr. Data
 * runs from Mediagroup to each Mediacontent in media_content, then on to that item's
 * MediacontentAttr, where the URL and size data sit. The setters store the given references
 * without copying, so a list handed in stays shared with the caller.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Mediagroup implements Serializable {
    private static final long serialVersionUID = 5802628365664138779L;
    private String media_title;
    /**
     * May be null or empty, so a caller must check both before taking an element such as index 0.
     */
    private ArrayList<Mediacontent> media_content;
    /**
     * Attributes of the group as a whole, kept apart from the attributes on each content item.
     */
    private MediagroupAttr ATTRIBUTES;
    private String media_author;
    private String media_guid;
    private String media_tag;
    private String media_source;

    public String getMedia_guid() {
        return media_guid;
    }

    public void setMedia_guid(String media_guid) {
        this.media_guid = media_guid;
    }

    public String getMedia_title() {
        return media_title;
    }

    public void setMedia_title(String media_title) {
        this.media_title = media_title;
    }

    public ArrayList<Mediacontent> getMedia_content() {
        return media_content;
    }

    public void setMedia_content(ArrayList<Mediacontent> media_content) {
        this.media_content = media_content;
    }

    public MediagroupAttr getATTRIBUTES() {
        return ATTRIBUTES;
    }

    public void setATTRIBUTES(MediagroupAttr aTTRIBUTES) {
        this.ATTRIBUTES = aTTRIBUTES;
    }

    public String getMedia_author() {
        return media_author;
    }

    public void setMedia_author(String media_author) {
        this.media_author = media_author;
    }

    public String getMedia_tag() {
        return media_tag;
    }

    public void setMedia_tag(String media_tag) {
        this.media_tag = media_tag;
    }

    public String getMedia_source() {
        return media_source;
    }

    public void setMedia_source(String media_source) {
        this.media_source = media_source;
    }

}
