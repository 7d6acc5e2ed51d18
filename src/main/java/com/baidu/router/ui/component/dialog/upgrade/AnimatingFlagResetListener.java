/*
 * Clears the owning TriggerAnimator's animating flag once an animation ends; start and repeat
 * events do nothing, so the flag stays set for the whole run.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.animation.Animation;

class AnimatingFlagResetListener implements Animation.AnimationListener {
    final TriggerAnimator owner;

    AnimatingFlagResetListener(TriggerAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
