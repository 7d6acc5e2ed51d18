package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.qos.QoSModeAdapter;

/**
 * Mode change confirmation. The left button (continue) marks the chosen row and sends the mode;
 * list row 0 is router mode 1, row n (n >= 1) is mode n + 2. The right button cancels.
 */
class ChangeModeDialogListener implements
        com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    private final QosModeActivity activity;

    ChangeModeDialogListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.mRequestMode = activity.mPostion;
        activity.mQoSModeList.get(activity.mDisplayedSelectedMode).setItemStatus(
                QoSModeAdapter.QoSItemStatus.UNSELECTED);
        activity.mQoSModeList.get(activity.mRequestMode).setItemStatus(
                QoSModeAdapter.QoSItemStatus.SELECTED);
        activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
        activity.mSwitchingInProgress = true;
        activity.mMeasureButton.setVisibility(View.GONE);
        int mode = activity.mRequestMode == 0 ? 1 : activity.mRequestMode + 2;
        activity.mQoSModeHelper.setQosMode(mode, -1, -1);
    }

    @Override
    public void onRightClick(View v) {
    }
}
