/*
 * Serializable contract for video entries that exposes image, tag, media and advert URL strings.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public interface IVideoInfo extends Serializable {

    public abstract String getImgUrl();

    public abstract String getTag();

    public abstract String getMediaUrl();

    public abstract String getAdvertUrl();
}
