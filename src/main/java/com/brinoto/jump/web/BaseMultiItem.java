/*
 * Holds a per-item view type that multi-type list adapters read through getItemType, and the four
 * constants are the type values an adapter maps to row layouts.
 */
package com.brinoto.jump.web;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseMultiItem implements MultiItemEntity, Serializable {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_XG_NEWS = 1;
    public static final int TYPE_JOB = 2;
    public static final int TYPE_JQ_NEWS = 3;

    /**
     * Defaults to 0, which equals TYPE_HEAD until setItemType is called.
     */
    private int mType;

    @Override
    public int getItemType() {
        return mType;
    }

    public void setItemType(int itemType) {
        mType = itemType;
    }

}
