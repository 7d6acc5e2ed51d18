/*
 * Wraps a title bar that is inflated from a ViewStub inside the host activity and offers setters
 * for its left, center and right areas. Every view is looked up through the activity, so
 * initDefaultView must run after the activity's content holds the stub and before any setter or
 * getter is used; until then the view fields are null. The center area, right area and back image
 * each get a listener object built with this bar. mClickListener stores the callback set through
 * setTopTitleBarClickListener.
 */
package com.baidu.router.ui.component.netdisk;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;

public class BaseTitleBar {

    protected Activity mActivity;
    protected LinearLayout mRootLayout;
    protected View mLeftLayout;
    protected View mRightLayout;
    protected View mCenterLayout;
    protected TextView mLeftTextView;
    protected TextView mRightTextView;
    protected TextView mCenterTitle;
    protected ImageView mCenterImage;
    private ImageView mBackImage;
    /**
     * Callback supplied by the owner through setTopTitleBarClickListener; it stays null until that
     * is called.
     */
    protected ICommonTitleBarClickListener mClickListener;

    public BaseTitleBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * Searches the whole activity window, not only the title bar, so the ids used here must be
     * unique in the activity's layout.
     */
    protected View findViewById(int id) {
        return mActivity.findViewById(id);
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public View getRootView() {
        return mRootLayout;
    }

    protected void initDefaultView() {
        // Views inside the stub exist only after inflate() replaces it in the hierarchy, so this
        // lookup and inflation must come before every lookup below.
        ViewStub viewStub = (ViewStub) findViewById(R.id.mynetdisk_titlebar_viewstub);

        viewStub.inflate();

        mRootLayout = (LinearLayout) findViewById(R.id.root_title_layout);

        mCenterLayout = (LinearLayout) findViewById(R.id.center_layout);
        // Setting a click listener also makes the layout clickable; setCenterTitleClickable can
        // switch that off later.
        mCenterLayout.setOnClickListener(new TitleCenterClickListener(this));

        mRightLayout = (LinearLayout) findViewById(R.id.top_right_title);
        mRightLayout.setOnClickListener(new TitleRightClickListener(this));

        mLeftTextView = (TextView) findViewById(R.id.top_left_button);

        mRightTextView = (TextView) findViewById(R.id.top_right_button);

        mCenterTitle = (TextView) findViewById(R.id.top_center_button);
        mCenterImage = (ImageView) findViewById(R.id.top_center_image);
        // The center image starts hidden and appears only through setCenterImageVisible.
        mCenterImage.setVisibility(View.GONE);

        mBackImage = (ImageView) findViewById(R.id.top_back_widget);
        mBackImage.setOnClickListener(new TitleBackClickListener(this));
    }

    public void setBackLayoutVisible(boolean visible) {
        mBackImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An up arrow shows the pressed (open) state and a down arrow the normal state; call
     * setCenterImageVisible(true) to make either one visible.
     */
    public void setCenterImagePressed(boolean pressed) {
        if (pressed) {
            mCenterImage.setImageResource(R.drawable.icon_top_navi_bar_arrow_up);
        } else {
            mCenterImage.setImageResource(R.drawable.icon_top_navi_bar_arrow_down);
        }
    }

    public void setCenterImageVisible(boolean visible) {
        mCenterImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCenterLabel(int resId) {
        mCenterTitle.setText(resId);
    }

    public void setCenterLabel(String str) {
        mCenterTitle.setText(str);
    }

    public void setCenterTitleClickable(boolean clickable) {
        mCenterLayout.setClickable(clickable);
    }

    public void setCenterTitleVisible(boolean visible) {
        mCenterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftLabel(int resId) {
        mLeftTextView.setText(resId);
    }

    public void setLeftLabel(String str) {
        mLeftTextView.setText(str);
    }

    public void setLeftLayoutVisible(boolean visible) {
        mLeftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables the whole right layout that holds the click listener, not only its text
     * view.
     */
    public void setRightEnable(boolean enabled) {
        mRightLayout.setEnabled(enabled);
    }

    public void setRightLabel(int resId) {
        mRightTextView.setText(resId);
    }

    public void setRightLabel(String str) {
        mRightTextView.setText(str);
    }

    /**
     * Builds fresh RelativeLayout params, which drops any rules or margins from the XML, and
     * assumes the right text view sits in a RelativeLayout. Width and height are pixels or the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    public void setRightLabelLayout(int width, int height) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(width, height);
        mRightTextView.setLayoutParams(params);
    }

    public void setRightLayoutVisible(boolean visible) {
        mRightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopTitleBarClickListener(ICommonTitleBarClickListener listener) {
        mClickListener = listener;
    }
}
