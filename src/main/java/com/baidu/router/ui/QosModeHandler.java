/*
 * Turns QoS result and status messages into changes on QosModeActivity's fields and views.
 * Measurement runs as a loop. While mCheckState is set, each status reply either finishes the
 * measurement, asks for status again or shows the failure dialog, and each ending removes
 * activity.runnable from mhandler. The activity's mode list and the router's mode use different
 * numbers, and these are converted one way in MSG_GET_QOS_STATUS and back in MSG_SET_MODE.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.qos.QoSModeAdapter;
import com.baidu.router.qos.QosCurrentStatus;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.QoSModeStatus;

import java.lang.ref.WeakReference;

class QosModeHandler extends Handler {
    
    
    /**
     * Held weakly so queued messages do not keep a closed activity alive; once it is collected,
     * messages are dropped.
     */
    private final WeakReference<QosModeActivity> activityRef;
    
    public QosModeHandler(QosModeActivity activity) {
        activityRef = new WeakReference<QosModeActivity>(activity);
    }
    
    
    @Override  
    public void handleMessage(Message msg) { 
        QosModeActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
          
        // In MSG_ERROR_OCCUR every arg1 branch handles a failure, and obj is always passed on as a
        // RequestResult. MSG_SET_MODE, MSG_START_QOS_MEASURE and MSG_SET_QOS_ONOFF unbox obj as a
        // Boolean, so a null obj throws there.
        switch (msg.what) {
        
            // The arg1 value picks the cleanup. Any value other than 1 to 4 goes straight to
            // processRequestResult.
            case QosModeActivity.MSG_ERROR_OCCUR:
                if(msg.arg1 == 1) {
                    // A failure during measurement shows the measure failure dialog and stops
                    // polling. Otherwise the status load failed, the failure layout is shown and
                    // the pull refresh ends.
                    if (activity.mCheckState) {
                        activity.showMeasureBandFailedDialog();
                        activity.mhandler.removeCallbacks(activity.runnable);
                    } else {
                        activity.showGetQosInfoFailedLayout();
                        activity.mPull.onRefreshComplete();
                    }
                } else if(msg.arg1 == 4) {
                    // For arg1 4, the switcher's loading ends as failed. The list and measure
                    // controls are re-enabled only when QoS is off and the switcher was not just
                    // clicked.
                    ToastUtil.getInstance().showToast(R.string.qos_mode_open_qos_event_failed);
                    activity.mBoxQosSwitcher.onLoadingComplete(false);
                    if (!activity.mQosBoolean && !activity.mQosSwitchClickBoolean) {
                        activity.mQosModesListView.setEnabled(true);
                        activity.mMeasureButton.setClickable(true);         
                        activity.mMeasureBandView.setClickable(true);
                    }
                } else if (msg.arg1 == 3) {
                    // For arg1 3, a measurement already in progress is not treated as a failure,
                    // so status is polled instead.
                    if ((RequestResult) msg.obj == RequestResult.FAIL_MEASURE_QOS_IN_PROGRESS) {
                        activity.mQoSModeHelper.getCurrQoSStatus();
                    } else {
                        activity.showMeasureBandFailedDialog();
                        activity.mhandler.removeCallbacks(activity.runnable);
                    }
                } else if (msg.arg1 == 2) {
                    // For arg1 2, the SELECTED mark returns to the displayed mode and leaves the
                    // requested one. The switch ends, mQosInitState is cleared and the measure
                    // button shows again.
                    ToastUtil.getInstance().showToast(R.string.qos_mode_switch_failed);
                    activity.mQoSModeList.get(activity.mDisplayedSelectedMode).setItemStatus(QoSModeAdapter.QoSItemStatus.SELECTED);
                    activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
                    activity.mQoSModeList.get(activity.mRequestMode).setItemStatus(QoSModeAdapter.QoSItemStatus.UNSELECTED);
                    activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
                    activity.mQosInitState = false;
                    activity.mSwitchingInProgress = false;
                    activity.mMeasureButton.setVisibility(View.VISIBLE);
                }
                // The result also goes through the activity's common error handling; either
                // outcome ends the case.
                if (activity.processRequestResult((RequestResult) msg.obj)) {
                    break;
                }
                break;
            case QosModeActivity.MSG_GET_QOS_STATUS:
                QoSModeStatus qoStatus = (QoSModeStatus) msg.obj;
                if (activity.mCheckState) {
                    // measuring_status 0 ends the measurement: polling stops, the views return and
                    // the measured up and down bands are stored.
                    if (qoStatus.measuring_status == 0) {
                        activity.mCheckState = false; 
                        activity.mhandler.removeCallbacks(activity.runnable);
                        activity.showMeasureViewState(true, true);
                        activity.setQosUpBand(qoStatus.up_bandwith); 
                        activity.setQosDownBand(qoStatus.down_bandwith);
                        // First use: list index 0 is shown and requested through setQosMode.
                        // mQosInitState is then cleared, so later replies take the other path.
                        if (activity.mQosInitState) {
                            activity.updateQosModeDisplay(true, 0);
                            activity.mRequestMode = 0;
                            activity.mQoSModeHelper.setQosMode(1, -1, -1);  
                            activity.mQosInitState = false;
                        } else {
                            
                            // Router mode to list index: above 2 subtract 2, otherwise subtract 1.
                            // For example, mode 1 gives 0, mode 3 gives 1 and mode 4 gives 2.
                            activity.mQoSModeList.get(activity.mDisplayedSelectedMode).setItemStatus(QoSModeAdapter.QoSItemStatus.UNSELECTED);
                            activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
                            if (qoStatus.mode > 2) {
                                activity.mDisplayedSelectedMode = qoStatus.mode - 2;
                            } else {
                                activity.mDisplayedSelectedMode = qoStatus.mode - 1;
                            }
                            
                            activity.updateQosModeDisplay(true, activity.mDisplayedSelectedMode);
                        }
                        activity.mQosModesListView.setEnabled(true);
                    } else if (qoStatus.measuring_status == 1) {                            
                        // Measurement still running: poll again until the delay count runs out
                        if (activity.mDelayCount > 0) {
                            activity.mQoSModeHelper.getCurrQoSStatus();
                        } else if (activity.mDelayCount == 0)  {
                            activity.mhandler.removeCallbacks(activity.runnable);
                            activity.showMeasureBandFailedDialog();
                        } 
                    } else if (qoStatus.measuring_status == 2) {                        
                        activity.mhandler.removeCallbacks(activity.runnable);
                        activity.showMeasureBandFailedDialog();
                    }
                } else {                    
                    activity.UpdateUIDisplay(qoStatus);
                }
                break;
                
            case QosModeActivity.MSG_SET_MODE:
                if((Boolean)msg.obj) {
                    // On success the requested mode becomes the displayed one, so the SELECTED
                    // mark below lands on it, and QosCurrentStatus takes the router's new mode (as
                    // ChangeModeDialogListener sent it) for QosBandModify. On failure the mark
                    // goes back to the old mode.
                    activity.mDisplayedSelectedMode = activity.mRequestMode;
                    // For example, request 0 gives router mode 1, request 1 gives 3 and request 2
                    // gives 4, the reverse of the MSG_GET_QOS_STATUS mapping.
                    QosCurrentStatus.mode = activity.mRequestMode == 0 ? 1 : activity.mRequestMode + 2;
                } else {
                    ToastUtil.getInstance().showToast(R.string.qos_mode_switch_failed);
                    activity.mQoSModeList.get(activity.mRequestMode).setItemStatus(QoSModeAdapter.QoSItemStatus.UNSELECTED);
                    activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);                       
                }
                activity.mQoSModeList.get(activity.mDisplayedSelectedMode).setItemStatus(QoSModeAdapter.QoSItemStatus.SELECTED);
                activity.mQosModeAdapter.updateModeStatus(activity.mQoSModeList);
                // Both outcomes end the switch and show the measure button again.
                activity.mSwitchingInProgress = false;
                activity.mMeasureButton.setVisibility(View.VISIBLE);
                break;
                
            case QosModeActivity.MSG_START_QOS_MEASURE:
                // Once the measurement has started, status is polled. A failed start shows the
                // failure dialog and stops polling.
                if((Boolean)msg.obj) {
                    activity.mQoSModeHelper.getCurrQoSStatus();
                } else {
                    activity.showMeasureBandFailedDialog();
                    activity.mhandler.removeCallbacks(activity.runnable);
                }
                break;
                
            case QosModeActivity.MSG_SET_QOS_ONOFF: 
                if((Boolean)msg.obj) {
                    // On success with QoS on, first use asks to measure and sets
                    // mQosSwitchClickBoolean, which the cancel handlers read. Otherwise
                    // mCheckState is cleared, so the status reply only refreshes the display.
                    if (activity.mQosBoolean) {
                        
                        if(activity.mQosInitState) {
                            activity.showMeasureBandAlertDialog();
                            activity.mQosSwitchClickBoolean = true;
                        } else {
                            activity.mCheckState = false;
                            activity.mQoSModeHelper.getCurrQoSStatus();
                        }
                    } else {
                        // On success with QoS off, the measure views are hidden and the mode
                        // display is redrawn with false unless this is first use. The list is also
                        // disabled.
                        activity.showMeasureViewState(false, false);
                        if(!activity.mQosInitState) {
                            activity.updateQosModeDisplay(false, activity.mDisplayedSelectedMode);
                        }
                        activity.mQosModesListView.setEnabled(false); 
                    }
                    
                    activity.mBoxQosSwitcher.onLoadingComplete(true);
                } else {
                    // On failure, the measure views are hidden only while QoS is off, and the
                    // switcher's loading ends as failed either way.
                    if(!activity.mQosBoolean) {
                        activity.showMeasureViewState(false, false);
                    }
                    activity.mBoxQosSwitcher.onLoadingComplete(false);
                }
                break;
                
            // Accepted and ignored.
            case QosModeActivity.MSG_CHECK_MODE_UPDATE:
                break;
                
            default:  
                super.handleMessage(msg);    
        } 
        
    }
}
