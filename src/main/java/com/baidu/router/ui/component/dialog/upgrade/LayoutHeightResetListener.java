/*
 * Watches the changelog TextView's layout and, once both it and its FrameLayout report a nonzero
 * height, sets the frame's height to WRAP_CONTENT if the two heights differ. It then unregisters
 * itself, so the adjustment is applied at most once.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class LayoutHeightResetListener implements View.OnLayoutChangeListener {

    final FrameLayout layout;
    final TextView view;
    final DialogFragmentUpgradeSingle single;

    LayoutHeightResetListener(DialogFragmentUpgradeSingle single, FrameLayout layout, TextView view) {
        this.single = single;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 在改变某个参数后，会触发多次调用，所以需要再次进行判断textview的高度
        if (layout.getHeight() != 0 && view.getHeight() != 0) {
            if (view.getHeight() != layout.getHeight()) {
                ViewGroup.LayoutParams lp = layout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(lp);
            }
            view.removeOnLayoutChangeListener(this);
        }

    }
}
