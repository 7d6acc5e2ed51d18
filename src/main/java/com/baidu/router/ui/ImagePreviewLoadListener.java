/*
 * Receives bean-loader results for the image pager. It posts an ImagePreviewUpdateRunnable through
 * runOnUiThread, so the adapter changes on the UI thread whichever thread the loader calls from.
 */
package com.baidu.router.ui;

import com.baidu.router.util.netdisk.BaseImagePreviewBeanLoader.ImagePreviewBeanLoaderListener;
import com.baidu.router.util.netdisk.ImagePreviewBean;

import java.util.List;

class ImagePreviewLoadListener
        implements
        ImagePreviewBeanLoaderListener {
    final ImagePagerPageChangeListener pageListener;

    ImagePreviewLoadListener(ImagePagerPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onLoadSuccess(int position, List<ImagePreviewBean> beans) {
        pageListener.activity.runOnUiThread(new ImagePreviewUpdateRunnable(this,
                beans));
    }
}
