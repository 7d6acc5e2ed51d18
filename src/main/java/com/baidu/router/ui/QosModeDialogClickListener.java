/*
 * Button handler for QosModeActivity's two-button measurement dialog. The left button undoes the
 * step that raised the dialog. The right button starts a bandwidth measurement and the timed
 * polling around it.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.qos.QoSModeAdapter;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class QosModeDialogClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    
    private final QosModeActivity activity;
    
    QosModeDialogClickListener(QosModeActivity activity) {
        this.activity = activity;
    }
    
    
    /**
     * Same three cases as QosCancelListener.onCancel: first use, switcher just turned on, or an
     * interrupted measurement.
     */
    public void onLeftClick(View v) {
        activity.mCheckState = false;
        if (activity.mQosInitState) {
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

    
    public void onRightClick(View v) {
        activity.showMeasureViewState(true, false);
        // Set before the measurement starts, so QosModeHandler reads the next status reply as a
        // measurement result.
        activity.mCheckState = true;
        activity.mQoSModeHelper.startQosMeasureBand();
        activity.mApp.StopTimer();
        // Removing any pending runnable before postDelayed leaves a single scheduled poll. The app
        // timer is likewise stopped before it restarts.
        activity.mhandler.removeCallbacks(activity.runnable);
        // Both counters restart at 30. QosModeHandler keeps polling while mDelayCount is above 0
        // and shows the failure dialog at exactly 0.
        activity.mDelayCount = 30;
        activity.mApp.mQosDelayCount = 30;
        activity.mApp.StartTimer();
        activity.mhandler.postDelayed(activity.runnable, activity.TIME);
    }

}
