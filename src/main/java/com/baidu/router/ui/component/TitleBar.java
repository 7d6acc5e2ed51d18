/*
 * Builds the title bar from the common_title_bar_view layout in its constructor and keeps five of
 * its child views as fields: a left container, the back image, the left and right buttons and the
 * centre title. Callers take the buttons to attach their own click listeners, and use the setters
 * to change visibility and text, each of which just forwards to one view.
 */
package com.baidu.router.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Title bar view: a back button and a left button on the left, a centred title, and a right
 * button.
 */
public class TitleBar extends RelativeLayout {
    private final LinearLayout mLeftView;
    private final ImageView mBackBtn;
    private final Button mLeftBtn;
    private final TextView mCenterTitle;
    private final Button mRightBtn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root with attach set to true adds the layout's views as children of
        // the bar, so the findViewById lookups below search them; they must come after the inflate
        // or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar_view, this, true);
        mLeftView = (LinearLayout) findViewById(R.id.title_bar_left_view);
        mBackBtn = (ImageView) findViewById(R.id.title_bar_back_btn);
        mLeftBtn = (Button) findViewById(R.id.title_bar_left_btn);
        mCenterTitle = (TextView) findViewById(R.id.title_bar_center_title);
        mRightBtn = (Button) findViewById(R.id.title_bar_right_btn);
    }

    /**
     * The bar attaches no click listener itself, so the screen gets this view to set its own.
     */
    public ImageView getBackBtn() {
        return mBackBtn;
    }

    public Button getLeftBtn() {
        return mLeftBtn;
    }

    public Button getRightBtn() {
        return mRightBtn;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, like the other visibility setters; the
     * value is passed on unchecked.
     */
    public void setLeftViewVisibility(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    public void setBackBtnVisibility(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        mLeftBtn.setVisibility(visibility);
    }

    public void setRightBtnVisibility(int visibility) {
        mRightBtn.setVisibility(visibility);
    }

    public void setCenterTitleVisibility(int visibility) {
        mCenterTitle.setVisibility(visibility);
    }

    public void setCenterTitleText(String text) {
        mCenterTitle.setText(text);
    }

    public void setLeftBtnTitleText(String text) {
        mLeftBtn.setText(text);
    }

    public void setRightBtnTitleText(String text) {
        mRightBtn.setText(text);
    }
}
