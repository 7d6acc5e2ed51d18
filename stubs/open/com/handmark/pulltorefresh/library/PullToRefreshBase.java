package open.com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library's base view: a vertical LinearLayout holding the
 * refreshable view. Pulling down while that view is at its top (more than a tenth of this view's
 * height, at least 48px) starts a refresh and calls the listener; onRefreshComplete ends it.
 * Mode DISABLED (or setPullToRefreshEnabled(false)) turns pulling off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, LOAD_ONLY, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == BOTH || this == LOAD_ONLY;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The label of the loading indicator (kept as this view's content description). */
    public interface ILoadingLayout {
        void setRefreshingLabel(CharSequence label);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    private boolean mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull down may start a refresh. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** Views in the layout file go into the refreshable view where it is a container. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child != mRefreshableView && mRefreshableView instanceof android.widget.FrameLayout) {
            ((android.widget.FrameLayout) mRefreshableView).addView(child, params);
        } else if (child != mRefreshableView && mRefreshableView instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setRefreshingLabel(CharSequence label) {
                setContentDescription(label);
            }
        };
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Starts a refresh as a pull would; the listener is called once the current event is done. */
    public final void setRefreshing() {
        if (!mRefreshing) {
            mRefreshing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                    } else if (mOnRefreshListener2 != null) {
                        mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                    }
                }
            });
        }
    }

    /** Starts a refresh (used to load a screen's data the first time). */
    public final void doLoadingReFresh() {
        setRefreshing();
    }

    /** Starts a refresh shortly, once the screen that asks for it has finished setting up. */
    public final void doLoadingReFreshDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing();
            }
        }, 200);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && isReadyForPullStart()) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            mPulling = false;
            float threshold = Math.max(48, getHeight() / 10f);
            if (event.getY() - mDownY > threshold) {
                setRefreshing();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
        }
        return true;
    }
}
