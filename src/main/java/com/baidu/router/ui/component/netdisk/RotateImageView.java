/*
 * Spins an image view in place. startRotate begins an endless full turn of one second at a
 * constant speed, and stopRotate ends it.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinning arrow of the list's refresh header.
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        // Both pivots are 0.5 relative to the view itself, so the image turns about its own center
        // rather than its top-left corner.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopRotate() {
        // Clearing the animation stops the endless repeat, which would otherwise never end by
        // itself.
        clearAnimation();
    }
}
