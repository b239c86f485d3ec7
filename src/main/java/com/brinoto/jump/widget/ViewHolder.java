package com.brinoto.jump.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches a row's child views by id in the row's tag, so findViewById runs once per id and row.
 * The row's tag is taken over for this; a tag of another type is replaced.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder;
        Object tag = view.getTag();
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
