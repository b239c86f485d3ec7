/*
 * Holds an image URL, a media URL and an advert URL set once in the constructor. It exposes them
 * through IVideoInfo, along with a tag string that is built on the first request.
 */
package com.brinoto.jump.bean;

import android.text.TextUtils;

public class VideoInfo implements IVideoInfo {
    private String imgUrl;

    private String mediaUrl;

    private String advertUrl;

    private String tag = null;

    public VideoInfo(String imgUrl, String mediaUrl, String advertUrl) {
        this.imgUrl = imgUrl;
        this.mediaUrl = mediaUrl;
        this.advertUrl = advertUrl;
    }

    @Override
    public String getTag() {
        // The tag joins the three URLs and is cached after that. Null parts print as "null", so
        // all-null inputs give "nullnullnull", which is never empty and is never rebuilt.
        if (TextUtils.isEmpty(tag)) {
            tag = imgUrl + mediaUrl + advertUrl;
        }
        return tag;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public String getAdvertUrl() {
        return advertUrl;
    }
}
