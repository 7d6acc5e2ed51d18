/*
 * Lays out a header strip directly above a content view and slides the header in or out with a
 * short decelerating animation. show() and hide() act only when the state changes. Each first
 * calls onPrepare to cache the two children and the resting and target offsets, then runs a
 * runnable. onLayout places both children from mCurrentOffsetTop, which
 * setTargetOffsetTopAndBottom records before it shifts a child, so a later layout pass starts from
 * that top. At most two children are allowed, checked both in onPrepare and in onMeasure.
 */
package com.baidu.router.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.baidu.router.R;

/**
 * 带有可滑出头部的加载视图，最多包含头部和内容两个子view
 */
public class ProgressHeadLoadingView extends ViewGroup {
    private static final String LOG_TAG = ProgressHeadLoadingView.class.getSimpleName();

    /**
     * 加速度因子
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    /**
     * The view starts hidden, so a first hide() does nothing and a first show() runs the show
     * path.
     */
    private ProgressHeadLoadingViewState state = ProgressHeadLoadingViewState.HIDDHEN;
    View mHead;
    View mContent;

    /**
     * onLayout positions both children from this top; it holds a child's top from before that
     * child's latest offset.
     */
    int mCurrentOffsetTop;
    /**
     * Both are set once, on the first onPrepare: with a top of 0, a top padding of 10 and an
     * animOffset of 60, they become 10 and 70.
     */
    int mOriginalOffsetTop;
    int mTargetOffsetTop;
    int mContentFrom;
    int animOffset;

    /**为隐藏header*/
    Animation mUpAnim = new HeadUpOffsetAnimation(this);
    /**为显示header*/
    Animation mDownAnim = new HeadDownOffsetAnimation(this);
    final Animation.AnimationListener mUpListener = new HeadUpAnimationListener(this);
    final Animation.AnimationListener mDownListener = new HeadDownAnimationListener(this);

    /**隐藏header*/
    private final Runnable mUpRunner = new HeadUpRunnable(this);
    /**显示header*/
    private final Runnable mDownRunner = new HeadDownRunnable(this);

    private int mShortAnimationDuration;
    private final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(
            DECELERATE_INTERPOLATION_FACTOR);

    public ProgressHeadLoadingView(final Context context) {
        this(context, null);
    }

    public ProgressHeadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取系统配置短显示时间
        mShortAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        inflate(getContext(), R.layout.component_progress_indicator, this);
        // Header height in pixels, which is also the distance the header is placed above the
        // content.
        animOffset = (int) getContext().getResources().getDimension(R.dimen.progress_head_offset);
    }

    /**
     * 显示或隐藏之前的预先操作：
     * <ol>
     * <li>
     * 1，Find the child header</li>
     * <li>2，record the src top shift and the specific height which the child want to shift</li>
     * <li>3，find the child content</li>
     * </ol>
     */
    private void onPrepare() {

        if (getChildCount() > 2 && !isInEditMode()) {
            throw new IllegalStateException("ProgressHeadLoadingView 只能hold一个子view");
        }

        // The offsets are computed only the first time a header is found, so later moves of this
        // view do not update them.
        if (mHead == null) {
            mHead = getChildAt(0);
            mOriginalOffsetTop = getTop() + getPaddingTop();
            mTargetOffsetTop = mOriginalOffsetTop + animOffset;
        }

        if (mContent == null) {
            // With only one child this returns null, so the lookup is tried again on the next show
            // or hide.
            mContent = getChildAt(1);
        }
    }

    final void animateOffsetToPosition(int from, Animation anim,
            Animation.AnimationListener listener) {
        //把开始位置保存
        mContentFrom = from;
        // Resetting lets a reused animation start over; fill-after keeps the final transformation
        // once the animation ends, and the whole view group is animated, not a single child.
        anim.reset();
        anim.setDuration(mShortAnimationDuration);
        anim.setAnimationListener(listener);

        anim.setInterpolator(mDecelerateInterpolator);
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    /**
     * 记录当前顶部位置，然后偏移视图
     * Update the top shift
     */
    final void setTargetOffsetTopAndBottom(View v, int offset) {
        mCurrentOffsetTop = v.getTop();
        v.offsetTopAndBottom(offset);
    }

    /**
     * 隐藏头部
     */
    public void hide() {
        if (state != ProgressHeadLoadingViewState.HIDDHEN) {
            onPrepare();
            // The state changes before the runnable runs, and the runnable runs at once on the
            // calling thread rather than being posted.
            state = ProgressHeadLoadingViewState.HIDDHEN;
            mUpRunner.run();
        }
    }

    @Override
    public boolean isShown() {
        // Returns true only after show() and before the next hide(), whatever the view's real
        // visibility is.
        return state == ProgressHeadLoadingViewState.SHOW;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops any queued posts of the two runnables, so none of them fires after attaching or
        // detaching.
        removeCallbacks(mUpRunner);
        removeCallbacks(mDownRunner);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mUpRunner);
        removeCallbacks(mDownRunner);
    }

    /**
     * <ol>
     * <li>给头部设置基本的偏移</li>
     * <li>给内容重设尺寸</li>
     * </ol>
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // can not be applied if there is no child view
        if (getChildCount() == 0) {
            return;
        }

        // find the child header
        final View child = getChildAt(0);
        int childLeft = getPaddingLeft();
        int childTop = mCurrentOffsetTop + getPaddingTop();

        //重设头部大小
        int width = child.getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        // The header ends where the content begins: with mCurrentOffsetTop 0, a top padding of 10
        // and an animOffset of 60, the header spans -50 to 10, mostly above the top edge, and the
        // content starts at 10.
        child.layout(childLeft, childTop - animOffset, childLeft + width,
                childTop);

        // 如果有绑定内容，则重设内容大小
        if (getChildCount() == 2) {
            final View child2 = getChildAt(1);
            childLeft = getPaddingLeft();
            childTop = mCurrentOffsetTop + getPaddingTop();
            width = child2.getMeasuredWidth() - getPaddingLeft()
                    - getPaddingRight();
            int height = child2.getMeasuredHeight() - getPaddingTop()
                    - getPaddingBottom();
            child2.layout(childLeft, childTop, width + childLeft, height + childTop);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 2 && !isInEditMode()) {
            throw new IllegalStateException("ProgressHeadLoadingView 只能hold一个子view");
        }

        // Each child gets exactly this view's measured size less padding; the header is measured
        // first, and the second child is measured only if it exists.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth()
                                                                  - getPaddingLeft() - getPaddingRight(),
                                         MeasureSpec.EXACTLY),
                              MeasureSpec.makeMeasureSpec(getMeasuredHeight()
                                                                  - getPaddingTop() - getPaddingBottom(),
                                         MeasureSpec.EXACTLY)
                );
        if (getChildCount() == 2) {
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth()
                                                                      - getPaddingLeft() - getPaddingRight(),
                                             MeasureSpec.EXACTLY),
                                  MeasureSpec.makeMeasureSpec(getMeasuredHeight()
                                                                      - getPaddingTop() - getPaddingBottom(),
                                             MeasureSpec.EXACTLY)
                    );
        }
    }

    /**
     * 显示头部
     */
    public void show() {
        if (state != ProgressHeadLoadingViewState.SHOW) {
            onPrepare();
            state = ProgressHeadLoadingViewState.SHOW;
            mDownRunner.run();
        }
    }
}
