/*
 * Shows a progress bar with a text label inside one clickable frame, both loaded from a layout in
 * the constructor. Each touch event updates mState and swaps the bar's progress drawable between a
 * pressed look and a normal look. The event then goes on to the frame's default touch handling, so
 * click listeners still work. Callers drive the bar and the label through setMax, setProgress and
 * setText.
 */
package com.baidu.router.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Button with a progress bar inside
 */
public class ProgressButton extends FrameLayout {
    private ProgressBar mProgress;
    private TextView mText;

    /**
     * Pressed or normal; onTouchEvent reads it to decide whether a move keeps the pressed look.
     */
    private ProgressButtonState mState;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View rootView = inflate(getContext(), R.layout.component_progress_button_layout, this);
        mProgress = (ProgressBar) rootView.findViewById(R.id.download_button_progress_bar);
        mText = (TextView) rootView.findViewById(R.id.download_button_text);
    }

    /**
     * Compares the raw screen position with this view's on-screen bounds, edges excluded: with the
     * view at screen x 100 and width 50, a raw x of 120 is inside, while 100 and 150 are not.
     */
    private boolean inRangeOfView(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getRawX() <= x || event.getRawX() >= (x + getWidth()) || event.getRawY() <= y
                || event.getRawY() >= (y + getHeight())) {
            return false;
        }
        return true;
    }

    private void setState(ProgressButtonState state) {
        mState = state;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickable()) {
            // A down event presses; a move that stays inside keeps the pressed look; an up, a
            // cancel, or a move that leaves the view resets the look to normal.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setState(ProgressButtonState.PRESSED);
                mProgress.setProgressDrawable(getResources().getDrawable(
                        R.drawable.launch_progress_pressed));
            } else if (mState == ProgressButtonState.PRESSED &&
                        event.getAction() == MotionEvent.ACTION_MOVE && inRangeOfView(event)) {
                // still pressed and moving inside the view: keep the pressed look
            } else {
                setState(ProgressButtonState.NORMAL);
                mProgress.setProgressDrawable(getResources().getDrawable(
                        R.drawable.launch_progress_normal));
            }
        } else {
            // A view that is not clickable always shows the normal drawable.
            setState(ProgressButtonState.NORMAL);
            mProgress.setProgressDrawable(getResources().getDrawable(
                    R.drawable.launch_progress_normal));
        }

        // This runs on every path, so the frame still tracks the press and fires clicks.
        return super.onTouchEvent(event);
    }

    public void setMax(int max) {
        mProgress.setMax(max);
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setText(int resId) {
        mText.setText(getResources().getString(resId));
    }

    public void setText(String string) {
        mText.setText(string);
    }
}
