/*
 * Switches DialogFragmentUpgradeBoth between extendRouter and unextendRouter according to
 * mIsRouterExtend, and drops any click that arrives while its TriggerAnimator reports an animation
 * in progress.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class RouterExtendClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    RouterExtendClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mAnim.animating) return;
        if (dialog.mIsRouterExtend) {
            dialog.unextendRouter();
        } else {
            dialog.extendRouter();
        }
    }

}
