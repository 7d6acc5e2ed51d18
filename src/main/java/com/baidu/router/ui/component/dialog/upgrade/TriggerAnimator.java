/*
 * Animates one of the two trigger icons of DialogFragmentUpgradeBoth and sets animating until
 * AnimatingFlagResetListener clears it when the animation ends.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.router.RouterApplication;

class TriggerAnimator {

    // 代表是否正在动画
    boolean animating;

    final DialogFragmentUpgradeBoth dialog;

    TriggerAnimator(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
        animating = false;
    }

    final void startAnimation(ImageView triggerIcon, int animationResId) {
        animating = true;
        // Clearing both icons first stops any earlier animation that is still attached to either
        // one.
        dialog.mAppTriger.clearAnimation();
        dialog.mRouterTriger.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(RouterApplication.getInstance().getApplicationContext(), animationResId);
        // Keeps the icon in its final animated state after the run ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimatingFlagResetListener(this));
        triggerIcon.startAnimation(animation);
    }

}
