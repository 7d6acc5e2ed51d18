/*
 * Plays an animation on one of the fragment's two trigger images and tracks in a flag whether one
 * is running. The flag is set when playback starts and cleared by AnimationEndResetListener when
 * the animation ends.
 */
package com.baidu.router.ui.component.upgrade;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.router.RouterApplication;

class TriggerAnimationHelper {
	private final FragmentUpgradeBoth fragment;
	/**
	 * Package-private so that AnimationEndResetListener can reset it.
	 */
	boolean animating;

	TriggerAnimationHelper(FragmentUpgradeBoth fragment) {
		this.fragment = fragment;
		this.animating = false;
	}
	
	final void playAnimation(ImageView triggerView, int animId) {
		// Stop both triggers' animations and start the given one on the trigger view
		animating = true;
		// Both triggers are cleared, so only the requested trigger animates, even if the other one
		// was still mid-animation.
		fragment.mAppTriger.clearAnimation();
		fragment.mRouterTriger.clearAnimation();
		final Animation animation = AnimationUtils.loadAnimation(RouterApplication
				.getInstance().getApplicationContext(), animId);
		// Keeps the view at the animation's final frame after it ends instead of snapping back to
		// its start.
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationEndResetListener(this));
		triggerView.startAnimation(animation);
	}
}
