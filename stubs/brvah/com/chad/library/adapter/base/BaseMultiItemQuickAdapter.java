/*
 * A small working replacement for BaseRecyclerViewAdapterHelper 2.x's
 * com.chad.library.adapter.base.BaseMultiItemQuickAdapter, which can't be had here: a
 * BaseQuickAdapter whose items say their row type (MultiItemEntity.getItemType) and whose rows
 * are inflated from the layout registered for that type with addItemType.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows of this item type are inflated from this layout. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type throws IllegalStateException here; the real 2.x adapter instead
        // inflates a not-found layout id and fails with Resources.NotFoundException.
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException(
                    "No layout added with addItemType for item type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }
}
