/*
 * Updates the image pager as the user moves between pages. Any scroll hides the image tools.
 * Selecting a page refreshes its title, asks the bean loader about that position and resets the
 * neighbouring pages.
 */
package com.baidu.router.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.baidu.router.util.RouterLog;

class ImagePagerPageChangeListener implements OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.mImageTools.setVisibility(View.GONE);
    }

    @Override
    public void onPageSelected(int position) {
        activity.initPageTitle(position);

        // The loader may be null. When present, its result comes back through
        // ImagePreviewLoadListener and replaces the adapter's bean list.
        if (activity.imagePreviewBeanLoader != null) {
            activity.imagePreviewBeanLoader.asyncLoad(position,
                    new ImagePreviewLoadListener(this));
        }

        activity.resetNeighbor();

        RouterLog.d(
                "ImagePagerActivity",
                "onPageSelected position:" + position + " currentItem:"
                        + activity.mPager.getCurrentItem());
    }
}
