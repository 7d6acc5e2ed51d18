package com.baidu.router.ui.component;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that takes one click at a time: clicks within a second of the last one are dropped.
 */
public class SingleClickButton extends Button {

    private static final long MIN_CLICK_INTERVAL = 1000L;

    private long mLastClickTime;

    public SingleClickButton(Context context) {
        super(context);
    }

    public SingleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        mLastClickTime = now;
        return super.performClick();
    }
}
