/*
 * Image-loading callback for the upload thumbnail: a successful load starts the given animation on
 * the view, and a failed load sends message 1002 straight to the handler so the queue moves on
 * without animating.
 */
package com.baidu.router.mediabackup;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThumbLoadingListener extends SimpleImageLoadingListener {
    private Animation animation;
    private ThumbUploadHandler handler;

    ThumbLoadingListener(Animation animation, ThumbUploadHandler handler) {
        this.animation = animation;
        this.handler = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load with a null bitmap starts no animation and sends no message.
        if (loadedImage != null) {
            ((ImageView) view).startAnimation(animation);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        handler.sendEmptyMessage(1002);
    }
}
