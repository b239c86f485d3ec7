/*
 * A hint holder whose root view passes each click on to a listener that can be set or replaced at
 * any time after construction.
 */
package com.brinoto.jump.exoplayer.view;

import android.view.View;
import android.view.ViewGroup;

public class ErrorHintViewHolder extends HintViewHolder {


    public ErrorHintViewHolder(ViewGroup root) {
        super(root);
        // The handler reads the field on every click, so a later setClickListener takes effect. A
        // null listener makes clicks do nothing.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
