/*
 * A small working replacement for BaseRecyclerViewAdapterHelper 2.x's
 * com.chad.library.adapter.base.entity.MultiItemEntity, which can't be had here: an item that
 * says which row type it is, so BaseMultiItemQuickAdapter can pick its layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
