package com.baidu.router.util.netdisk;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.router.ui.component.netdisk.ImageViewPager;

/**
 * Zooms and pans the image of the current page. While an image is zoomed in, the pager stops
 * taking swipes, so a drag moves the picture instead of turning the page.
 */
public class PositionController {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ViewPager pager;
    private float scale = MIN_SCALE;

    public PositionController(ViewPager pager) {
        this.pager = pager;
    }

    public float getCurrentScale() {
        return scale;
    }

    public void zoom(float factor, ImageView imageView) {
        setScale(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor)), imageView);
    }

    public void zoomEnd(ImageView imageView) {
        if (scale <= MIN_SCALE) {
            resetImageView(imageView);
        }
    }

    /**
     * Toggles between fit and double size.
     */
    public void doubleTap(ImageView imageView, boolean isOriginal) {
        setScale(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, imageView);
        if (scale == MIN_SCALE) {
            resetImageView(imageView);
        }
    }

    /**
     * Moves a zoomed image with the finger, no further than its enlarged edges.
     */
    public void startScroll(MotionEvent e1, MotionEvent e2, ImageView imageView) {
        if (imageView == null || scale <= MIN_SCALE || e1 == null || e2 == null) {
            return;
        }
        float maxX = imageView.getWidth() * (scale - 1) / 2;
        float maxY = imageView.getHeight() * (scale - 1) / 2;
        imageView.setTranslationX(clamp(imageView.getTranslationX() + e2.getX() - e1.getX(), maxX));
        imageView.setTranslationY(clamp(imageView.getTranslationY() + e2.getY() - e1.getY(), maxY));
    }

    /**
     * The end of a swipe from initialX to lastX. An image at fit size lets the pager turn the
     * page.
     */
    public void actionFinish(float initialX, float lastX, ImageView imageView) {
        setTouchIntercept(scale <= MIN_SCALE);
    }

    public void actionCancel(ImageView imageView) {
        setTouchIntercept(scale <= MIN_SCALE);
    }

    public void resetImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setScaleX(MIN_SCALE);
            imageView.setScaleY(MIN_SCALE);
            imageView.setTranslationX(0);
            imageView.setTranslationY(0);
        }
        scale = MIN_SCALE;
        setTouchIntercept(true);
    }

    private void setScale(float newScale, ImageView imageView) {
        scale = newScale;
        if (imageView != null) {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
        setTouchIntercept(scale <= MIN_SCALE);
    }

    private void setTouchIntercept(boolean intercept) {
        if (pager instanceof ImageViewPager) {
            ((ImageViewPager) pager).setTouchIntercept(intercept);
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
