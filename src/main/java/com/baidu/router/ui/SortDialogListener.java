package com.baidu.router.ui;

import com.baidu.router.ui.component.DialogCtrListener;
import com.baidu.router.util.config.PersonalConfig;

/**
 * Confirming the sort dialog saves the picked rule and reloads the list in that order.
 */
class SortDialogListener implements DialogCtrListener {
    private final MyNetdiskActivity activity;

    SortDialogListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOkBtnClick() {
        PersonalConfig.putInt("sort_rule", activity.mSortRuleListPosition);
        PersonalConfig.commit();
        activity.refreshListBySort(activity.mSortRuleListPosition);
    }

    @Override
    public void onCancelBtnClick() {
    }
}
