/*
 * Extends ViewPager only to wrap its two touch entry points in a catch; all other behaviour is
 * inherited unchanged.
 */
package com.brinoto.jump.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for zoomable photo pages. A pinch on a zoomable page can hand ViewPager a pointer
 * index it no longer tracks, which makes it throw IllegalArgumentException; such an event is
 * dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the pager does not intercept this event, so the event goes on to the
            // child page as usual.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as not handled, and the following events reach ViewPager
            // again.
            return false;
        }
    }
}
