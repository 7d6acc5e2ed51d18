/*
 * One-shot layout listener on the text view that sets the frame's height to wrap content when the
 * laid-out heights of the frame and the text view differ.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class FrameHeightLayoutListener implements View.OnLayoutChangeListener {
    final DialogFragmentUpgradeRouterRely dialog;
    final FrameLayout frame;
    final TextView textView;

    FrameHeightLayoutListener(DialogFragmentUpgradeRouterRely dialog, FrameLayout frame,
                 TextView textView) {
        this.dialog = dialog;
        this.frame = frame;
        this.textView = textView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero height means layout has not finished, so the check waits for a later layout pass.
        if (frame.getHeight() != 0 && textView.getHeight() != 0) {
            if (textView.getHeight() != frame.getHeight()) {
                ViewGroup.LayoutParams lp = frame.getLayoutParams();
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                frame.setLayoutParams(lp);
            }

            // Removed only once both heights are known, whether or not the frame was changed.
            textView.removeOnLayoutChangeListener(this);
        }
    }
}
