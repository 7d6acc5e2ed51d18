/*
 * Toggles the app section of a DialogFragmentUpgradeBoth on each click, calling unextendApp or
 * extendApp according to mIsAppExtend, and ignores clicks while mAnim reports an animation
 * running.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class AppExtendClickListener implements View.OnClickListener {

    final DialogFragmentUpgradeBoth both;

    AppExtendClickListener(DialogFragmentUpgradeBoth both) {
        this.both = both;
    }

    @Override
    public void onClick(View v) {
        if (both.mAnim.animating) {
            return;
        }

        if (both.mIsAppExtend) {
            both.unextendApp();
        } else {
            both.extendApp();
        }
    }
}
