/*
 * Wraps the support ViewPager's touch handling so its exceptions are absorbed rather than
 * crashing. Any exception during interception reports false. An IllegalArgumentException during
 * touch handling is printed and reported as an unconsumed event.
 */
package com.ralsadex.tw.client.views.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception means the event is not intercepted, so the children keep receiving it.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touchEvent = false;
        try {
            touchEvent = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return touchEvent;
    }
}
