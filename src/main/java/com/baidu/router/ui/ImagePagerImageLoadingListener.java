/*
 * Reacts to the image loader for one pager page. It shows a rotating loading indicator when
 * loading starts and hides it on completion, failure or cancellation. On completion it tags the
 * image view with its page position and plays an enter animation. On failure it toasts a network
 * error for IO, out-of-memory and unknown reasons, then sets an error drawable.
 */
package com.baidu.router.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImagePagerImageLoadingListener implements ImageLoadingListener {
    final ImagePagerAdapter adapter;
    final ImageView loadingView;
    final ImageView imageView;
    /**
     * Page index supplied by the adapter; stored as the image view's tag on success.
     */
    final int position;

    ImagePagerImageLoadingListener(ImagePagerAdapter adapter,
            ImageView loadingView, ImageView imageView, int position) {
        this.adapter = adapter;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        RouterLog.d("ImagePagerActivity", "onLoadingCancelled");
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        RouterLog.d("ImagePagerActivity", "onLoadingComplete");
        imageView.setTag(position);

        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);

        Animation anim = AnimationUtils.loadAnimation(adapter.activity,
                R.anim.imageview_enter);
        imageView.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        RouterLog.d("ImagePagerActivity", "onLoadingFailed failReason "
                + failReason);

        // Other failure types skip the toast but still hide the indicator and show the error image
        // below.
        switch (failReason.getType()) {
        case IO_ERROR:
        case OUT_OF_MEMORY:
        case UNKNOWN:
            Toast.makeText(adapter.activity,
                    adapter.activity.getString(R.string.loading_network_error),
                    Toast.LENGTH_SHORT).show();

            break;
        }

        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);

        imageView.setImageResource(R.drawable.loading_error);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        RouterLog.d("ImagePagerActivity", "onLoadingStarted ");
        // Uses the activity's shared mAnimationRotate, so every page's indicator runs the same
        // Animation object.
        loadingView.startAnimation(adapter.activity.mAnimationRotate);
        loadingView.setVisibility(View.VISIBLE);
    }
}
