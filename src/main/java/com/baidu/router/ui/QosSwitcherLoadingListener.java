package com.baidu.router.ui;

import com.baidu.router.ui.component.switcher.RouterSwitcher;

/**
 * The QoS switch: sends the new on/off state; QosModeHandler ends the switch's loading state.
 */
class QosSwitcherLoadingListener implements RouterSwitcher.OnLoadingListener {

    private final QosModeActivity activity;

    QosSwitcherLoadingListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        activity.mQosBoolean = !activity.mQosBoolean;
        activity.mQoSModeHelper.setQosOnOff(activity.mQosBoolean ? 1 : 0);
    }
}
