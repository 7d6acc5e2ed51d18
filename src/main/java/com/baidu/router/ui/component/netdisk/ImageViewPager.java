/*
 * ViewPager whose touch interception can be switched off, so child views can keep gestures while
 * paging is held back. When interception is on, the pager's own decision is used, and any
 * exception it throws is logged and treated as no interception.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.baidu.router.util.RouterLog;

/**
 * 自定义ViewPager可控制是否拦截手势事件
 */
public class ImageViewPager extends ViewPager {

    private static final String TAG = "ImageViewPager";

    private boolean mWillIntercept = true;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The detectors are not stored or used; only the context reaches the ViewPager.
     */
    public ImageViewPager(Context context, GestureDetector detector, ScaleGestureDetector scaleDetector) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean tempResult = false;
        if (mWillIntercept) {
            try {
                tempResult = super.onInterceptTouchEvent(ev);
            } catch (Exception ex) {
                RouterLog.e(TAG, ex.getMessage(), ex);
            }
        }
        return tempResult;
    }

    /**
     * The scaling argument is stored as the intercept flag: true lets the pager intercept, false
     * leaves every touch to the children.
     */
    public void setTouchIntercept(boolean scaling) {
        RouterLog.d(TAG, "setTouchIntercept:" + scaling);
        this.mWillIntercept = scaling;
    }
}
