/*
 * A PlayerView whose constructors only pass through to the parent, and which never consumes touch
 * events itself.
 */
package com.brinoto.jump.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.PlayerView;

public class CustomPlayerView extends PlayerView {

    public CustomPlayerView(Context context) {
        super(context);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's onTouchEvent is never called, so its own tap handling does not run.
        // Returning false leaves each touch unconsumed, so it travels up to the parent views.
        return false;
    }
}
