/*
 * Keeps the pager's page indicator and current index in step with page selection, and tells the
 * pager's listener when the last page is entered or left. It reads and writes state owned by
 * VirtualDeviceListViewPager: mCurrentIndex, mListener and mIOnPageChangeListener. Scroll progress
 * and scroll state callbacks are ignored.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.support.v4.view.ViewPager;

import com.baidu.router.ui.component.PageIndexView;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    private PageIndexView pageIndexView;
    final VirtualDeviceListViewPager viewPager;

    PageChangeListener(VirtualDeviceListViewPager viewPager,
            PageIndexView indexView) {
        this.viewPager = viewPager;
        this.pageIndexView = indexView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetP) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the indicator's child range are ignored, so the indicator's child
        // count bounds what this listener tracks.
        if (position < 0 || position >= pageIndexView.getChildCount()) {
            return;
        }

        if (position != viewPager.mCurrentIndex) {
            // The last indicator position is treated as the login page. With 3 children, selecting
            // 2 fires onEnterLoginView, and moving from 2 to 0 or 1 fires onLeaveLoginView.
            if (position == pageIndexView.getChildCount() - 1) {
                if (viewPager.mListener != null) {
                    viewPager.mListener.onEnterLoginView();
                }
            } else {
                if (viewPager.mCurrentIndex == pageIndexView.getChildCount() - 1
                        && position != viewPager.mCurrentIndex) {
                    if (viewPager.mListener != null) {
                        viewPager.mListener.onLeaveLoginView();
                    }
                }
            }
            // Updated only after the enter and leave checks, because those compare against the
            // previous index.
            viewPager.mCurrentIndex = position;
            pageIndexView.selectedIndexView(viewPager.mCurrentIndex);

            // The selected position, not a scroll state constant, is forwarded through
            // onPageScrollStateChanged.
            if (viewPager.mIOnPageChangeListener != null) {
                viewPager.mIOnPageChangeListener
                        .onPageScrollStateChanged(position);
            }
        }
    }

}
