/*
 * A ViewPager that never intercepts or handles touch events, so the user can't swipe between pages
 * and pages change only when code selects them.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class StablePager
        extends ViewPager {
    public StablePager(Context context) {
        super(context);
    }

    public StablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the child views, so a horizontal drag is never
        // taken from a page's contents.
        return false;
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming touches means a user swipe never moves the pager.
        return false;
    }
}
