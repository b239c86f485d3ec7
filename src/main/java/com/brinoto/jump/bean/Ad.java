/*
 * Ad record whose guid is exposed only while the current time lies inside its start–end window;
 * every other field is returned exactly as stored. getGuid delegates to comparaDate, which parses
 * start and end with the pattern yyyy-MM-dd HH:mm in the default locale on each call.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Ad implements Serializable {

	private static final long serialVersionUID = -2465576298647010024L;
	private String title;
    private String guid;
    private String width;
    private String height;
    private String adSlot;
    private String skiptime;
    private String start;
    private String end;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getGuid() {
        // Re-evaluated on every call, so the same object can return the guid at one moment and an
        // empty string later once the window has passed; no result is cached.
        return comparaDate(start,end)?guid:"";
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public String getSkiptime() {
        return skiptime;
    }

    public void setSkiptime(String skiptime) {
        this.skiptime = skiptime;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Returns true when both bounds are null, or when both parse and now is strictly after start
     * and strictly before end: with start at 1000 ms, end at 5000 ms and now at 3000 ms it is
     * true, and with now at exactly 5000 ms it is false. A single null bound, or text that does
     * not match the pattern, throws inside the try and ends in false.
     */
    private boolean comparaDate(String start, String end){
        if (start == null && end == null) {
            return true;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date s = format.parse(start);
            Date e = format.parse(end);
            Date now = new Date();
            long ss = 0;
            if (s != null) {
                ss = s.getTime();
            }
            long ee = 0;
            if (e != null) {
                ee = e.getTime();
            }
            long nn = now.getTime();
            if (ss < nn && ee > nn) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
