package com.baidu.router.ui.component.upgrade;

import android.view.animation.Animation;

/**
 * Only the end event matters here: it clears the helper's animating flag.
 */
class AnimationEndResetListener implements Animation.AnimationListener {
	private final TriggerAnimationHelper animationHelper;

	AnimationEndResetListener(TriggerAnimationHelper animationHelper) {
		this.animationHelper = animationHelper;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Empty implementation, we only care about end
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Empty implementation, we only care about end
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This is the only place the flag returns to false.
		animationHelper.animating = false;
	}
}
