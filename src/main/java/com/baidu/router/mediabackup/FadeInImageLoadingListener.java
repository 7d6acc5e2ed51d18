/*
 * Image-loading callback that fades a freshly loaded bitmap into its view over 500 ms; failed
 * loads and null bitmaps get no animation.
 */
package com.baidu.router.mediabackup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInImageLoadingListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The view must be an ImageView, or the cast throws ClassCastException.
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
