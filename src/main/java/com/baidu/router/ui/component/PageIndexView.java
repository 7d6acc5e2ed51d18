package com.baidu.router.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.router.R;

/**
 * The row of dots under a pager: one dot per page (its children are exactly the dots), the
 * current page's dot selected. On the page set by setHidePostition the row hides (-1: never).
 */
public class PageIndexView extends LinearLayout {

    private int mHidePosition = -1;

    public PageIndexView(Context context) {
        this(context, null);
    }

    public PageIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndexView(int count) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.page_index_dot_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.page_index_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
    }

    public void selectedIndexView(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
    }

    public void setHidePostition(int position) {
        mHidePosition = position;
    }
}
