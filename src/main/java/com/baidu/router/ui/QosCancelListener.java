/*
 * Handles cancelling QosModeActivity's measurement dialog by writing directly into that activity's
 * fields, undoing whatever step raised the dialog; the logic matches
 * QosModeDialogClickListener.onLeftClick.
 */
package com.baidu.router.ui;

import com.baidu.router.qos.QoSModeAdapter;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

class QosCancelListener implements AbstractRouterDialogFragment.OnCancelListener {
    
    private final QosModeActivity activity;
    
    QosCancelListener(QosModeActivity activity) {
        this.activity = activity;
    }
    
    public void onCancel() {
        // Clearing mCheckState makes QosModeHandler pass later status replies to UpdateUIDisplay
        // instead of reading them as a measurement result.
        activity.mCheckState = false;
        // First use: QoS is switched back off and the measure views are hidden.
        if(activity.mQosInitState) {
            activity.mBoxQosSwitcher.setCheckedState(false);
            activity.mQosBoolean = false;
            activity.mQoSModeHelper.setQosOnOff(0);
            activity.showMeasureViewState(false, false);
        } else if(activity.mQosSwitchClickBoolean) {
            activity.mBoxQosSwitcher.setCheckedState(false);
            activity.mQosBoolean = false;
            activity.mQoSModeHelper.setQosOnOff(0);
        } else {
            activity.mhandler.removeCallbacks(activity.runnable);
            activity.showMeasureViewState(true, true);
            activity.changeItemNameState(true);
            activity.mQoSModeList.get(activity.mDisplayedSelectedMode).setItemStatus(QoSModeAdapter.QoSItemStatus.SELECTED);
            activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
            activity.mQosModesListView.setEnabled(true);
        }
    }

}
