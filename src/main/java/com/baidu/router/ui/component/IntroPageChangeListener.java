package com.baidu.router.ui.component;

import android.support.v4.view.ViewPager;

/**
 * Follows the introduction pager: marks the current page on the index and tells the listener
 * when the last page (the sign-in page) is entered or left.
 */
class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroViewPager viewPager;
    final PageIndexView indexView;

    IntroPageChangeListener(IntroViewPager viewPager, PageIndexView indexView) {
        this.viewPager = viewPager;
        this.indexView = indexView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int last = viewPager.getAdapter().getCount() - 1;
        int previous = viewPager.mCurrentIndex;
        viewPager.mCurrentIndex = position;
        indexView.selectedIndexView(position);
        if (viewPager.mListener != null) {
            if (position == last) {
                viewPager.mListener.onEnterLoginView();
            } else if (previous == last) {
                viewPager.mListener.onLeaveLoginView();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager.mIOnPageChangeListener != null) {
            viewPager.mIOnPageChangeListener.onPageScrollStateChanged(viewPager.mCurrentIndex);
        }
    }
}
