/*
 * Decides after layout whether a target view is shown, based on whether a text view ends up
 * exactly as tall as an anchor view. The check reruns on each layout change until both heights are
 * non-zero, and then the listener removes itself.
 */
package com.baidu.router.ui.component.upgrade;

import android.view.View;
import android.widget.TextView;

class LayoutHeightSyncListener implements View.OnLayoutChangeListener {
	private final FragmentUpgradeBoth fragment;
	private final View anchorView;
	private final TextView textView;
	private final View targetView;

	LayoutHeightSyncListener(FragmentUpgradeBoth fragment, View anchorView, TextView textView, View targetView) {
		this.fragment = fragment;
		this.anchorView = anchorView;
		this.textView = textView;
		this.targetView = targetView;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Once both views are measured, show the target only if their heights match, then stop listening
		if (anchorView.getHeight() != 0 && textView.getHeight() != 0) {
			// For example, an anchor of 120 px and text of 120 px make the target VISIBLE, while
			// text of 240 px makes it GONE.
			targetView.setVisibility(anchorView.getHeight() == textView.getHeight() ? View.VISIBLE : View.GONE);
			// Removal is done on textView, so this listener has to be registered on textView for
			// the one-shot behaviour to hold.
			textView.removeOnLayoutChangeListener(this);
		}
	}
}
