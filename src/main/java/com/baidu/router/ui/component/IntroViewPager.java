/*
 * ViewPager for a sequence of intro pages paired with a PageIndexView. initViewPager wires a page
 * adapter and a page-change listener that both receive this pager. It sizes the index view to the
 * page count, selects page 0 and passes the last index to setHidePostition. It also stores a
 * login-view listener, and an IOnPageChangeListener can be set separately.
 */
package com.baidu.router.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class IntroViewPager extends ViewPager {
    
    /**
     * Set to 0 by initViewPager together with the index view's selection.
     */
    int mCurrentIndex;

    OnInOutLoginViewListener mListener;

    IOnPageChangeListener mIOnPageChangeListener;

    public IntroViewPager(Context context) {
        super(context);
    }

    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOnPageChangeListener getIOnPageChangeListener() {
        return mIOnPageChangeListener;
    }

    public void initViewPager(List<View> views,
            PageIndexView indexView,OnInOutLoginViewListener listener) {
        mListener = listener;
        this.setAdapter(new IntroPagerAdapter(this, views));
        this.setOnPageChangeListener(new IntroPageChangeListener(this, indexView));

        indexView.initIndexView(views.size());
        this.setCurrentItem(0);
        mCurrentIndex = 0;
        indexView.selectedIndexView(mCurrentIndex);
        // Passes the last page index, for example 2 for three pages; an empty list gives -1.
        indexView.setHidePostition(views.size() - 1);
    }

    public void setIOnPageChangeListener(IOnPageChangeListener l) {
        mIOnPageChangeListener = l;
    }

    public interface OnInOutLoginViewListener {
        void onEnterLoginView();

        void onLeaveLoginView();
    }

    public interface IOnPageChangeListener {
        void onPageScrollStateChanged(int nowPage);
    }
}
