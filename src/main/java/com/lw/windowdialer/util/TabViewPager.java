/*
 * Touch handling runs only while pagingEnabled is true; otherwise the pager neither drags nor
 * takes touches from its pages.
 */
package com.lw.windowdialer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager: swiping between pages works only while paging is enabled.
 */
public final class TabViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips super while paging is off, so the event is not consumed and no
        // drag starts.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false keeps touches with the child views, so pages stay usable while swiping
        // is blocked.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
