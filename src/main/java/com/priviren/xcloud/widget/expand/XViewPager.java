/*
 * ViewPager whose paging can be turned off: while the flag is false it ignores touch, does not
 * intercept, and ignores scrollTo.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPager extends ViewPager {
	
	private boolean isScrollable=true;

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XViewPager(Context context) {
		super(context);
	}

	public boolean isScrollable() {
		return isScrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果设置了不可滑动，直接拦截Touch事件，禁止滑动
		return isScrollable? super.onTouchEvent(event): false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves touch events to the child pages.
		return isScrollable? super.onInterceptTouchEvent(event): false;
	}

	// 重写scrollTo方法，在setCurrentItem时也会调用
	@Override
	public void scrollTo(int x, int y) {
		if (isScrollable) {
			super.scrollTo(x, y);
		}
	}

	/**
	 * Defaults to true; the flag is read on each touch and scrollTo call.
	 */
	public void setScrollable(boolean isScrollable) {
		this.isScrollable = isScrollable;
	}

}
