/*
 * Layout listener, removed from the reference text view after its first real check, that shows a
 * third view only when the measured view and the reference view have equal heights.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;
import android.widget.TextView;

class HeightMatchLayoutListener implements View.OnLayoutChangeListener {
    final DialogFragmentUpgradeBoth dialog;
    final View measuredView;
    final TextView referenceView;
    final View toggledView;

    HeightMatchLayoutListener(DialogFragmentUpgradeBoth dialog, View measuredView, TextView referenceView, View toggledView) {
        this.dialog = dialog;
        this.measuredView = measuredView;
        this.referenceView = referenceView;
        this.toggledView = toggledView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 两个视图都已有高度后，按高度是否相等决定是否显示，然后移除监听
        if ( (measuredView.getHeight()!= 0) && (referenceView.getHeight()!=0) ) {
            // For example, heights 120 and 120 give VISIBLE, while 120 and 80 give GONE, which
            // also frees the hidden view's layout space.
            toggledView.setVisibility(measuredView.getHeight() == referenceView.getHeight() ? View.VISIBLE : View.GONE);
            referenceView.removeOnLayoutChangeListener(this);
        }
    }
}
