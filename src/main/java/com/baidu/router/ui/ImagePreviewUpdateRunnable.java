/*
 * Runs on the UI thread and gives the pager adapter a new ArrayList copy of the loaded beans, then
 * calls notifyDataSetChanged. Because the adapter returns POSITION_NONE, every page is rebuilt.
 */
package com.baidu.router.ui;

import com.baidu.router.util.netdisk.ImagePreviewBean;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewUpdateRunnable implements Runnable {
    final ImagePreviewLoadListener loaderListener;
    final List beans;

    ImagePreviewUpdateRunnable(ImagePreviewLoadListener loaderListener,
            List beans) {
        this.loaderListener = loaderListener;
        this.beans = beans;
    }

    @Override
    public void run() {
        ImagePagerAdapter adapter = (ImagePagerAdapter) loaderListener.pageListener.activity.mPager
                .getAdapter();
        adapter.setBeans(new ArrayList<ImagePreviewBean>(beans));
        adapter.notifyDataSetChanged();
    }
}
