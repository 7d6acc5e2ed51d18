/*
 * Implements the image pager bottom bar listener with both download callbacks left empty, so local
 * and router download actions do nothing.
 */
package com.baidu.router.ui;

import com.baidu.router.ui.component.netdisk.ImagePagerFooterToolBarFragment.IImagePagerBottomBarListener;

class ImagePagerBottomBarNoOpListener implements
        IImagePagerBottomBarListener {
    final ImagePagerActivity activity;

    ImagePagerBottomBarNoOpListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onlocalDownload() {

    }

    @Override
    public void onRouterDownload() {

    }
}
