/*
 * Drives the pull gesture and the header state. onInterceptTouchEvent watches for a downward move
 * and takes over the gesture once it passes the touch slop while the child is at its top.
 * onTouchEvent then scrolls the layout at half the finger distance, up to twice the header height.
 * On release it either enters the refreshing state with the header held open or slides back.
 * Header slides go through smoothScrollTo on the view's handler, and no new pull starts while
 * refreshing until onRefreshComplete ends that state.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.config.PersonalConfig;

/**
 * A view that refreshes when pulled down from its top: a header line above the refreshable view
 * shows "pull", "release" and "refreshing"; releasing past the header's height calls the
 * listener, and onRefreshComplete slides the header away.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Created once by the subclass in the constructor and laid out below the header.
     */
    T refreshableView;

    private final TextView headerView;
    /**
     * The header's pixel height is the distance that triggers a refresh; twice that height is the
     * furthest the layout can be pulled.
     */
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler();
    private HeaderScrollRunnable headerScroll;
    private OnRefreshListener onRefreshListener;
    private String keyOfRefreshCompleteTime;
    private boolean refreshing;
    /**
     * Set once a drag qualifies as a pull; from then on the gesture belongs to this view instead
     * of the child.
     */
    private boolean pulling;
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.netdisk_pull_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.pull_to_refresh);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        // Weight 1 with zero height lets the refreshable view fill whatever space the header
        // leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The header sits above the top edge until the view is pulled.
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True while the refreshable view shows its first row at the top.
     */
    protected abstract boolean isReadyForPull();

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setKeyOfRefreshCompleteTime(String key) {
        keyOfRefreshCompleteTime = key;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends a refresh; with saveTime the time is stored under the refresh-time key.
     */
    public final void onRefreshComplete(boolean saveTime) {
        // Ignored unless a refresh is running, so a repeated call, or a call with no refresh under
        // way, does nothing.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        // The time is stored only when asked and when a key was set; commit follows the put so the
        // value is written.
        if (saveTime && !TextUtils.isEmpty(keyOfRefreshCompleteTime)) {
            PersonalConfig.putString(keyOfRefreshCompleteTime, RouterUtil.getMinuteTime());
            PersonalConfig.commit();
        }
        headerView.setText(R.string.pull_to_refresh);
        // Slides the header back out of sight from where the refresh held it.
        smoothScrollTo(0);
    }

    /**
     * Negative values move the content down and show the header.
     */
    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull can start during a refresh, so the child receives every touch.
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only a downward move larger than the touch slop counts, and only while the child is
            // at its top. Upward moves and small jitters stay with the child.
            if (event.getY() - startY > touchSlop && isReadyForPull()) {
                pulling = true;
            }
            break;
        default:
            break;
        }
        // Returning true takes the rest of the gesture from the child, so later events reach
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // For example, with a 60 px header a 100 px drag pulls 50 and a 300 px drag pulls 120,
            // which is the cap. A drag above the starting point gives a negative pull, which the
            // next line clamps to 0.
            int pull = (int) Math.min((event.getY() - startY) / 2, headerHeight * 2);
            setHeaderScroll(-Math.max(pull, 0));
            headerView.setText(pull >= headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            // For example, with a 60 px header a 50 px pull springs back, while a 70 px pull
            // settles at the header height and calls the listener.
            if (-getScrollY() >= headerHeight) {
                refreshing = true;
                headerView.setText(R.string.refreshing);
                // The header stays fully shown while refreshing, until onRefreshComplete scrolls
                // it back to 0.
                smoothScrollTo(-headerHeight);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            } else {
                smoothScrollTo(0);
            }
            return true;
        default:
            // Any other action during a pull is consumed as well, so the child never sees part of
            // the gesture.
            return true;
        }
    }

    private void smoothScrollTo(int y) {
        // Stops the running slide first so two runnables never move scrollY at once; the new slide
        // starts from the current position.
        if (headerScroll != null) {
            headerScroll.stop();
        }
        headerScroll = new HeaderScrollRunnable(this, handler, getScrollY(), y);
        handler.post(headerScroll);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
