/*
 * A small working replacement for BaseRecyclerViewAdapterHelper 2.x's
 * com.chad.library.adapter.base.BaseViewHolder, which can't be had here: a RecyclerView row
 * holder that sets texts on the row's views by id.
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sets the text of the TextView with this id in the row; returns this holder for chaining. */
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        // Finds the view on each call; BRVAH's holder caches views by id.
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }
}
