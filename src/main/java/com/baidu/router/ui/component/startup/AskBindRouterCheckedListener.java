/*
 * On every toggle, writes the check state straight into StartupData as the never-ask-bind flag, so
 * unchecking clears it again. BindRouterCallback reads this flag to skip the ask-bind screen.
 */
package com.baidu.router.ui.component.startup;

import android.widget.CompoundButton;

import com.baidu.router.model.startup.StartupData;

/**
 * "Don't ask again" on the ask-bind screen.
 */
class AskBindRouterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AskBindRouterFragment fragment;

    AskBindRouterCheckedListener(AskBindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StartupData.getInstance().setNeverAskBind(isChecked);
    }
}
