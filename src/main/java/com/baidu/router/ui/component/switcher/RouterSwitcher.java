package com.baidu.router.ui.component.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * An on/off switch whose change waits for the router. A tap on an on switch moves it to
 * STATE_TURNING_OFF, on an off switch to STATE_TURNING_ON, and calls the OnLoadingListener, which
 * sends the request; onLoadingComplete(success) then lands on the new state, or back on the old
 * one if the request failed. setCheckedState sets on or off directly, without the listener.
 */
public class RouterSwitcher extends TextView {

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 2;
    public static final int STATE_TURNING_OFF = 3;
    public static final int STATE_TURNING_ON = 4;

    /** Told when the user asks to change the switch. */
    public interface OnLoadingListener {
        void onLoading(RouterSwitcher switcher);
    }

    private int mState = STATE_OFF;
    private OnLoadingListener mListener;

    public RouterSwitcher(Context context) {
        this(context, null);
    }

    public RouterSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.router_switcher_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        showState();
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mListener = listener;
    }

    final void toggle() {
        if (mState == STATE_ON) {
            setStateNumber(STATE_TURNING_OFF);
        } else if (mState == STATE_OFF) {
            setStateNumber(STATE_TURNING_ON);
        } else {
            return;
        }
        if (mListener != null) {
            mListener.onLoading(this);
        }
    }

    public void onLoadingComplete(boolean success) {
        if (mState == STATE_TURNING_ON) {
            setStateNumber(success ? STATE_ON : STATE_OFF);
        } else if (mState == STATE_TURNING_OFF) {
            setStateNumber(success ? STATE_OFF : STATE_ON);
        }
    }

    public void setCheckedState(boolean on) {
        setStateNumber(on ? STATE_ON : STATE_OFF);
    }

    public boolean isChecked() {
        return mState == STATE_ON;
    }

    public int getStateNumber() {
        return mState;
    }

    public void setStateNumber(int state) {
        mState = state;
        showState();
    }

    private void showState() {
        setSelected(mState == STATE_ON || mState == STATE_TURNING_OFF);
        setText(mState == STATE_ON ? R.string.router_switcher_on
                : mState == STATE_OFF ? R.string.router_switcher_off : R.string.router_switcher_loading);
    }
}
