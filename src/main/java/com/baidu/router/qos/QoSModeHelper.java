/*
 * Sends each QoS request for QosModeActivity through the router SDK's async factory and turns the
 * reply into a Message on the activity's UI handler. Every request carries the logged-in router's
 * device id, the account BDUSS and the admin sign. Each request gets its own Callback tagged with
 * a call code, so an error can be traced to the request that failed, while successes are told
 * apart by message type. Replies are posted through getUIHandler when they arrive, so the activity
 * must return a handler from it at that time.
 */
package com.baidu.router.qos;

import android.os.Message;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.ui.QosModeActivity;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.QoSModeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.QoSModeStatus;

/**
 * Sends the QoS calls of QosModeActivity and hands each reply to its UI handler: status as
 * MSG_GET_QOS_STATUS, results as MSG_SET_MODE, MSG_START_QOS_MEASURE and MSG_SET_QOS_ONOFF, and
 * errors as MSG_ERROR_OCCUR with arg1 naming the call (1 status, 2 mode, 3 measure, 4 on/off).
 */
public class QoSModeHelper {

    private final QosModeActivity mActivity;

    public QoSModeHelper(QosModeActivity activity) {
        mActivity = activity;
    }

    /**
     * Reads the router that the login state machine currently holds, so a request needs device
     * info to be present there first.
     */
    private String getDeviceId() {
        return LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
    }

    private String getSign() {
        LoginStateMachine stateMachine = LoginStateMachine.getInstance();
        // Without an admin login the sign is an empty string rather than null, and the request is
        // still sent.
        return stateMachine.isAdminLogin() ? stateMachine.getAdminInfo().getSign() : "";
    }

    public void getCurrQoSStatus() {
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getCurrQoSStatus(
                getDeviceId(), AccountUtils.getInstance().getBduss(), getSign(), new Callback(1));
    }

    /**
     * mode, up and down go to the SDK unchanged; no range check is made here.
     */
    public void setQosMode(int mode, int up, int down) {
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).setQoSMode(
                getDeviceId(), AccountUtils.getInstance().getBduss(), getSign(), mode, up, down,
                new Callback(2));
    }

    public void startQosMeasureBand() {
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).startQoSMeasureBand(
                getDeviceId(), AccountUtils.getInstance().getBduss(), getSign(), new Callback(3));
    }

    public void setQosOnOff(int onOff) {
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).setQoSOnOff(
                getDeviceId(), AccountUtils.getInstance().getBduss(), getSign(), onOff, new Callback(4));
    }

    private void send(int what, int arg1, Object obj) {
        // obtainMessage takes a pooled Message bound to that handler; arg1 carries the call code,
        // and arg2 is always 0.
        Message msg = mActivity.getUIHandler().obtainMessage(what, arg1, 0, obj);
        msg.sendToTarget();
    }

    /**
     * An inner class, so it reaches send, and through it the activity, via this helper.
     */
    private class Callback implements QoSModeListener {
        private final int mCall;

        Callback(int call) {
            mCall = call;
        }

        @Override
        public void onError(RouterError error) {
            // The SDK error is converted to the app's RequestResult before it reaches the screen,
            // and the call code 1 to 4 goes in arg1.
            send(QosModeActivity.MSG_ERROR_OCCUR, mCall, new CommonConvertSdkError().convert(error));
        }

        @Override
        public void onSetQoSOnOff(boolean result) {
            // Successes send arg1 0 and the result as obj; the boolean is boxed to Boolean, so the
            // handler must cast obj back.
            send(QosModeActivity.MSG_SET_QOS_ONOFF, 0, result);
        }

        @Override
        public void onStartQoSMeasureBand(boolean result) {
            send(QosModeActivity.MSG_START_QOS_MEASURE, 0, result);
        }

        @Override
        public void onGetCurrQoSStatus(QoSModeStatus result) {
            send(QosModeActivity.MSG_GET_QOS_STATUS, 0, result);
        }

        @Override
        public void onSetQoSMode(boolean result) {
            send(QosModeActivity.MSG_SET_MODE, 0, result);
        }
    }
}
