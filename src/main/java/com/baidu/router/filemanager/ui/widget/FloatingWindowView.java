/*
 * An ImageView that can float as its own application window and follow the user's finger when
 * dragged. Only the one-argument constructor sets up the window manager, the gesture detector and
 * the window parameters. With the other constructors mWindowMgr stays null, so touches go to the
 * normal ImageView handling and show() and hide() do nothing. show() adds the view to the window
 * manager and hide() removes it, and the isAttached flag makes repeated calls harmless. During a
 * drag, onTouchEvent turns raw finger movement into offsets that updatePostion applies to the
 * window.
 */
package com.baidu.router.filemanager.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingWindowView extends ImageView {
    private WindowManager mWindowMgr = null;
    private WindowManager.LayoutParams mWindowMgrParams = null;

    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    private int mLastX = 0;
    private int mLastY = 0;
    /**
     * Click and long-click listeners are stored here instead of being registered with View, so
     * View's own click handling never calls them.
     */
    View.OnClickListener mClickListener;
    View.OnLongClickListener mLongClickListener;
    boolean mIsClickEnable = true;
    private GestureDetector mGestureDetector;
    private boolean isAttached = false;

    /**
     * Field initializers run inside the three-argument constructor, so this listener exists before
     * the one-argument constructor body creates the detector that uses it.
     */
    private GestureDetector.OnGestureListener onGestureListener = new WindowGestureListener(this);

    public FloatingWindowView(Context context) {
        this(context, null);
        mWindowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowMgrParams = new WindowManager.LayoutParams();
        mGestureDetector = new GestureDetector(onGestureListener);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        mWindowMgrParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWindowMgrParams.format = PixelFormat.RGBA_8888;
        mWindowMgrParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWindowMgrParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowMgrParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Initial offset from the screen size; on a 1080x1920 display x = 270 and y = 720.
        mWindowMgrParams.x =  mScreenWidth / 4;
        mWindowMgrParams.y = mScreenHeight * 3 / 8;
    }

    public FloatingWindowView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FloatingWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the drag delta to the window offset and caps only the far edge at half the screen size.
     * For example, with width 1080 and a 100 px view, x never exceeds 440.
     */
    private void updatePostion(int dx, int dy) {
        int x = mWindowMgrParams.x + dx;
        if (x + getMeasuredWidth() > mScreenWidth / 2) {
            x = mScreenWidth / 2 - getMeasuredWidth();
        }
        mWindowMgrParams.x = x;
        int y = mWindowMgrParams.y + dy;
        if (y + getMeasuredHeight() > mScreenHeight / 2) {
            y = mScreenHeight /2 - getMeasuredHeight();
        }
        mWindowMgrParams.y = y;
        // Pushes the changed offsets to the window that is already attached.
        mWindowMgr.updateViewLayout(this, mWindowMgrParams);
    }

    public void hide() {
        if (mWindowMgr != null) {
            if (isAttached) {
                isAttached = false;
                mWindowMgr.removeView(this);
            }
        }
    }

    /**
     * Raw screen coordinates are used because the view moves with the finger, so coordinates
     * relative to the view would shift as it moves.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mWindowMgr == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) ev.getRawX() - mLastX;
                int dy = (int) ev.getRawY() - mLastY;
                updatePostion(dx, dy);
                mLastX = (int) ev.getRawX();
                mLastY = (int) ev.getRawY();
                break;
            // Records the starting point so the first MOVE measures its delta from where the
            // finger went down.
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) ev.getRawX();
                mLastY = (int) ev.getRawY();
                break;
        }
        return mGestureDetector.onTouchEvent(ev);
    }

    public void setClickEnable(boolean isEnable) {
        mIsClickEnable = isEnable;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        mLongClickListener = l;
    }

    public void show() {
        if (mWindowMgr != null) {
            if (!isAttached) {
                isAttached = true;
                mWindowMgr.addView(this, mWindowMgrParams);
            }
        }
    }
}
