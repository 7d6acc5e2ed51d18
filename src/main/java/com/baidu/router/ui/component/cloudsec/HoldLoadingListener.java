/*
 * Handles the hold screen's switcher entering its loading state. A turn-on request goes straight
 * to the service, and any other request first asks for confirmation. A set mFlagOnSingleAutoBox
 * suppresses one such callback.
 */
package com.baidu.router.ui.component.cloudsec;

import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.ui.component.switcher.RouterSwitcher.OnLoadingListener;

class HoldLoadingListener implements OnLoadingListener {
    final CloudSecurityHoldFragment fragment;

    HoldLoadingListener(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {

        // Any state other than STATE_TURNING_ON asks for confirmation before disabling.
        if (!fragment.mFlagOnSingleAutoBox) {
            // STATE_TURNING_ON: the switcher asks to turn protection on
            if (switcher.getStateNumber() == RouterSwitcher.STATE_TURNING_ON) {

                // Sends the enable request; HoldEnableListener handles the reply.
                fragment.doChangeSecurityStatus(true);
            } else {

                fragment.showAlertDialog(CloudSecurityHoldFragment.DialogActionType.ACTION_CLOSE_CONFIRM);
            }
        }
        // Cleared on every call, so the suppression covers a single callback.
        fragment.mFlagOnSingleAutoBox = false;
    }
}
