/*
 * Fades in a vendor icon after it loads, but only the first time its URL completes in this
 * process; later loads of the same URL appear without animation.
 */
package com.baidu.router.devicemanager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class VendorIconLoadingListener extends SimpleImageLoadingListener {

    /**
     * Static and synchronized, so every listener instance and every loader thread share one record
     * of URLs already shown.
     */
    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The cast relies on the view passed to displayImage being an ImageView, which the
            // helper's display methods provide.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                // Fades the image in over 500 milliseconds.
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }

}
