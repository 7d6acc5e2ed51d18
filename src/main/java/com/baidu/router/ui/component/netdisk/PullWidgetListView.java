/*
 * ListView with a pull-down header that drives a refresh and an upward drag at the bottom that
 * asks for more. onTouchEvent only acts once pull-down is enabled by setIsRefreshable or a
 * listener setter. It records the start Y and feeds each move to handleActionMove, which steps
 * between DONE, PULL_To_REFRESH and RELEASE_To_REFRESH and shifts the header's top padding. On
 * release, handleActionUp either enters REFRESHING and notifies listeners or fires the pull-up
 * callback. onScroll keeps the first visible index and a reached-bottom flag that gate both
 * gestures, and the caller must call onRefreshComplete to leave REFRESHING.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.ui.ToastUtil;

public class PullWidgetListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = "PullWidgetListView";

    /**
     * Finger travel is divided by this, so the header moves half as far as the finger; for
     * example, a 200 px drag reveals 100 px of header.
     */
    private static final int RATIO = 2;
    /**
     * Header states held in mState. Outside a gesture, only showHeaderRefreshing (REFRESHING) and
     * onRefreshComplete (DONE) change the state.
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    /**
     * Header inflated in init and added as a non-selectable list header; its top padding hides or
     * reveals it.
     */
    private LinearLayout mHeadView;

    private TextView mTipsTextview;
    private TextView mLastUpdatedTextView;
    /**
     * Circular progress shown while pulling, filled with the percent of header height dragged so
     * far.
     */
    private PullDownCircleProgressBar mCirclePorgress;
    /**
     * Rotating image that changeHeaderViewByState shows only in REFRESHING.
     */
    private RotateImageView mProgressBar;

    private IOnPullDownListener mDownListener;
    private IPullListener mPullListener;

    private RotateAnimation mAnimation;
    private RotateAnimation mReverseAnimation;

    /**
     * index of the top of ListView.
     */
    private int mFirstItemIndex;

    /**
     * True once a start Y has been recorded for this gesture with the list at its top. Move
     * handling of the header waits for it, and up or cancel clears it.
     */
    private boolean mIsRecored;
    /**
     * Set by onScroll when the last item is visible; it lets an upward drag arm the pull-up.
     */
    private boolean mIsReachBottom;

    /**
     * header state: RELEASE_To_REFRESH, PULL_To_REFRESH, REFRESHING or DONE
     */
    private int mState;

    /**
     * Set when the drag passes the release threshold; cleared on the next PULL_To_REFRESH update
     * and when the gesture ends.
     */
    private boolean mIsBack;
    /**
     * Gates all gesture handling in onTouchEvent; false after init until a setter enables it.
     */
    private boolean mPullDownEable;
    /**
     * Must be true for an armed pull-up release to reach onFooterRefreshMoreClicked; only
     * setOnPullListener sets it.
     */
    private boolean mIsPullUpEnable;
    /**
     * Armed during a move when the finger is above its start and the bottom is reached; read and
     * cleared on up.
     */
    private boolean mIsPullUpReady;
    private int mStartY;
    /**
     * Measured header height in px. A top padding of minus this hides the header, and a scaled
     * drag of this size reaches RELEASE_To_REFRESH.
     */
    private int mHeadContentHeight;
    private int mHeadContentWidth;
    /**
     * PersonalConfig key under which the last refresh time is saved and read; when null or empty,
     * nothing is saved or read.
     */
    public String mKeyOfRefreshTime;

    public PullWidgetListView(Context context) {
        super(context);
        init(context);
    }

    public PullWidgetListView(Context context, AttributeSet attrs) {
        // XML-inflated instances get a scrollbar theme, but init still receives the unwrapped
        // context for inflating the header.
        super(new ContextThemeWrapper(context, R.style.myScrollbarWhite), attrs);
        init(context);
    }

    /**
     * Applies the visuals for mState. REFRESHING shows the header fully with padding 0, and DONE
     * hides it with a padding of minus its height. The two pull states only update the tip text
     * and leave the padding to handleActionMove.
     */
    private void changeHeaderViewByState() {
        switch (mState) {
            case RELEASE_To_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.stopRotate();
                mTipsTextview.setVisibility(View.VISIBLE);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                mTipsTextview.setText(getStringByRes(R.string.complete_pull_to_refresh));
                break;
            case PULL_To_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.stopRotate();
                mTipsTextview.setVisibility(View.VISIBLE);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                if (mIsBack) {
                    mIsBack = false;
                    mTipsTextview.setText(getStringByRes(R.string.pull_to_refresh));
                } else {
                    mTipsTextview.setText(getStringByRes(R.string.pull_to_refresh));
                }
                break;

            case REFRESHING:
                mHeadView.setPadding(0, 0, 0, 0);
                mCirclePorgress.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.startRotate();
                mTipsTextview.setText(getStringByRes(R.string.refreshing));
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case DONE:
                mHeadView.setPadding(0, mHeadContentHeight * (-1), 0, 0);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.stopRotate();
                mTipsTextview.setText(getStringByRes(R.string.pull_to_refresh));
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private String getStringByRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Advances the pull state machine from the current Y; the checks run in sequence, so one move
     * can change state and then set padding for the new state. With a 100 px header, a 120 px drag
     * gives offset 60: from DONE this enters PULL_To_REFRESH with top padding -40, and later moves
     * at that distance set progress to 60. A 220 px drag gives offset 110, which is at least 100,
     * so the state becomes RELEASE_To_REFRESH with padding 10. Dragging back to or above the start
     * returns the state to DONE.
     */
    private void handleActionMove(int tempY) {
        // Integer division truncates toward zero, so a 3 px upward drag gives offset -1.
        int offset = (tempY - mStartY) / RATIO;
        if (mState != REFRESHING && mIsRecored) {
            if (mState == RELEASE_To_REFRESH) {
                // Keeps the list pinned to its top while the header is being pulled.
                setSelection(0);
                if (((tempY - mStartY) / RATIO < mHeadContentHeight) && (tempY - mStartY) > 0) {
                    // The measured header height is the divisor here, so the progress percent
                    // relies on it being non-zero.
                    int progress = offset * 100 / mHeadContentHeight;
                    setCircleProgress(progress);
                    mState = PULL_To_REFRESH;
                    changeHeaderViewByState();
                } else if (tempY - mStartY <= 0) {
                    mState = DONE;
                    changeHeaderViewByState();
                }
            }

            if (mState == PULL_To_REFRESH) {
                setSelection(0);
                int progress = offset * 100 / mHeadContentHeight;
                setCircleProgress(progress);
                if ((tempY - mStartY) / RATIO >= mHeadContentHeight) {
                    mState = RELEASE_To_REFRESH;
                    mIsBack = true;
                    changeHeaderViewByState();
                } else if (tempY - mStartY <= 0) {
                    mState = DONE;
                    changeHeaderViewByState();
                }
            }

            if (mState == DONE) {
                if (tempY - mStartY > 0) {
                    mState = PULL_To_REFRESH;
                    changeHeaderViewByState();
                }
            }

            if (mState == PULL_To_REFRESH) {
                mHeadView.setPadding(0, -1 * mHeadContentHeight + (tempY - mStartY) / RATIO, 0, 0);
            }

            if (mState == RELEASE_To_REFRESH) {
                mHeadView.setPadding(0, (tempY - mStartY) / RATIO - mHeadContentHeight, 0, 0);
            }
        }

        // This runs even when the header handling above was skipped: an upward drag arms pull-up
        // only while the bottom is visible.
        if (offset < 0 && mIsReachBottom) {
            mIsPullUpReady = true;
        } else {
            mIsPullUpReady = false;
        }
    }

    /**
     * Ends a gesture. A release short of the threshold hides the header again, a release past it
     * enters REFRESHING and notifies listeners, and an armed pull-up with pull-up enabled fires
     * the footer callback. The tracking flags are then reset for the next gesture.
     */
    private void handleActionUp() {
        if (mState != REFRESHING) {
            if (mState == DONE) {
            }
            if (mState == PULL_To_REFRESH) {
                mState = DONE;
                changeHeaderViewByState();
            }

            if (mState == RELEASE_To_REFRESH) {
                mState = REFRESHING;
                changeHeaderViewByState();
                onRefresh();
            }
        }

        if (mIsPullUpReady && mIsPullUpEnable) {
            onFooterRefreshMoreClicked();
        }
        mIsRecored = false;
        mIsBack = false;
        mIsPullUpReady = false;
    }

    /**
     * Measures the header before any layout so its height is known and can be used to hide it
     * behind a negative top padding. The header is added unselectable, and the list registers
     * itself as its own scroll listener.
     */
    private void init(Context context) {
        this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        mHeadView = (LinearLayout) LayoutInflater.from(context).inflate(
            R.layout.pull_widget_list_head, null);

        mCirclePorgress = (PullDownCircleProgressBar) mHeadView
                .findViewById(R.id.head_circle_progress);
        mProgressBar = (RotateImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mProgressBar.startRotate();
        mTipsTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
        mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);

        measureView(mHeadView);
        mHeadContentHeight = mHeadView.getMeasuredHeight();
        mHeadContentWidth = mHeadView.getMeasuredWidth();
        mHeadView.setPadding(0, mHeadContentHeight * (-1), 0, 0);
        mHeadView.invalidate();
        addHeaderView(mHeadView, null, false);
        setOnScrollListener(this);
        initUpwardAnimation();
        initDownwardAnimation();
        // Starts hidden, with gestures off until a setter enables them.
        mState = DONE;
        mPullDownEable = false;
    }

    private void initDownwardAnimation() {
        mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(250);
        mAnimation.setFillAfter(true);
    }

    /**
     * Fills the last-updated label from PersonalConfig only when a key is set and has a stored
     * value; otherwise the label keeps its previous text.
     */
    private void initLastUpdateTime() {
        if (!TextUtils.isEmpty(mKeyOfRefreshTime) && PersonalConfig.hasKey(mKeyOfRefreshTime)) {
            String lastUpdateTime = PersonalConfig.getString(mKeyOfRefreshTime);
            String updateTime = String.format(getStringByRes(R.string.last_update), lastUpdateTime);
            mLastUpdatedTextView.setText(updateTime);
        }
    }

    private void initUpwardAnimation() {
        mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnimation.setInterpolator(new LinearInterpolator());
        mReverseAnimation.setDuration(200);
        mReverseAnimation.setFillAfter(true);
    }

    /**
     * Measures a view outside layout. Width comes from its layout params against a zero parent
     * spec. Height is exact when the params give a positive height, otherwise unspecified so the
     * view takes its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A view inflated with a null root has no layout params, so match-parent width and
        // wrap-content height are assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Without a network connection only a toast is shown and the pull-up listener is not called.
     */
    private void onFooterRefreshMoreClicked() {
        if(!ConnectivityState.isConnected()){
            ToastUtil.getInstance().showToast(R.string.no_network_tip);
            return;
        }
        if (mPullListener != null) {
            mPullListener.onPullUp();
        }
    }

    /**
     * Notifies each listener kind that is set; either may be absent.
     */
    private void onRefresh() {
        if (mPullListener != null) {
            mPullListener.onPullDown();
        }
        if (mDownListener != null) {
            mDownListener.onRefresh();
        }
    }

    /**
     * Stores and commits the time string only when a key is set.
     */
    private void saveUpdateTime(String dateStr) {
        if (!TextUtils.isEmpty(mKeyOfRefreshTime)) {
            PersonalConfig.putString(mKeyOfRefreshTime, dateStr);
            PersonalConfig.commit();
        }
    }

    /**
     * Swaps the rotating image for the circular progress. Values come as percent of header height
     * and can pass 100, for example 110 just beyond the threshold.
     */
    private void setCircleProgress(int progress) {
        if (mCirclePorgress != null) {
            mProgressBar.setVisibility(View.GONE);
            mCirclePorgress.setVisibility(View.VISIBLE);
            mCirclePorgress.setMainProgress(progress);
        }
    }

    /**
     * Records the start only once per gesture and only while the first visible item is the header.
     * A drag that begins mid-list starts counting when the top is reached during the move.
     */
    private void startYRecored(MotionEvent ev) {
        if (mFirstItemIndex == 0 && !mIsRecored) {
            mIsRecored = true;
            mStartY = (int) ev.getY();
        }
    }

    /**
     * Index errors thrown while drawing children are logged and swallowed, so that frame's drawing
     * stops instead of crashing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            RouterLog.e(TAG, "index error now, catch and watch", e);
        }
    }

    /**
     * Ignored unless a refresh is in progress. Otherwise it hides the header and, when saveTime is
     * true, stores the current minute time under the refresh key.
     */
    public void onRefreshComplete(boolean saveTime) {
        if (mState != REFRESHING) {
            RouterLog.i(TAG, "onRefreshComplete::mState != REFRESHING");
            return;
        }

        mState = DONE;
        if (saveTime) {
            saveUpdateTime(RouterUtil.getMinuteTime());
        }
        changeHeaderViewByState();
    }

    /**
     * The header counts as item 0, so a first index of 0 means the header row is at the top. A sum
     * equal to the total sets the bottom flag, a smaller sum clears it, and a larger sum leaves it
     * unchanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        mFirstItemIndex = firstVisibleItem;
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            mIsReachBottom = true;
        } else if (visibleItemCount + firstVisibleItem < totalItemCount) {
            mIsReachBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The event always reaches ListView afterward, so normal scrolling continues during pulls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDownEable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mStartY is set even away from the top; startYRecored marks it as recorded
                    // only at the top.
                    mStartY = (int) ev.getY();
                    startYRecored(ev);
                    initLastUpdateTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();
                    startYRecored(ev);
                    handleActionMove(tempY);
                    break;
                case MotionEvent.ACTION_UP:
                    handleActionUp();
                    break;
                // Cancel resets like up but never starts a refresh or a pull-up.
                case MotionEvent.ACTION_CANCEL:
                    if (mState != REFRESHING) {
                        mState = DONE;
                        changeHeaderViewByState();
                    }
                    mIsRecored = false;
                    mIsBack = false;
                    mIsPullUpReady = false;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Turns gesture handling on or off; the listener setters also turn it on.
     */
    public void setIsRefreshable(boolean isRefreshable) {
        mPullDownEable = isRefreshable;
    }

    public void setKeyOfRefreshCompleteTime(String key) {
        mKeyOfRefreshTime = key;
    }

    /**
     * Registers both pull callbacks and enables pull-down and pull-up, whereas
     * setOnRefreshListener enables pull-down only.
     */
    public void setOnPullListener(IPullListener listener) {
        mPullListener = listener;
        mPullDownEable = true;
        mIsPullUpEnable = true;
    }

    public void setOnRefreshListener(IOnPullDownListener listener) {
        mDownListener = listener;
        mPullDownEable = true;
    }

    /**
     * Shows the refreshing header with no gesture and no listener calls; onRefreshComplete must
     * follow to hide it.
     */
    public void showHeaderRefreshing(){
        initLastUpdateTime();
        mState = REFRESHING;
        changeHeaderViewByState();
    }
    
    /**
     * onRefresh is called when a pull-down is released past the threshold.
     */
    public static interface IOnPullDownListener {
        public void onRefresh();
    }

    /**
     * onPullDown has the same trigger as IOnPullDownListener.onRefresh; onPullUp fires when a
     * connected user releases an upward drag at the bottom.
     */
    public static interface IPullListener {
        public void onPullDown();

        public void onPullUp();
    }
}
