/*
 * Handles the reply to a save of Wi-Fi settings from the modify screen. On success the saved
 * setting goes into the activity's adapter, and the fragment is told of success along with the
 * flag given at construction. On failure the fragment is told without the flag, and
 * UIProcessCommonError reports the result. The activity and the fragment are held weakly and
 * checked again when the reply arrives.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.UIProcessCommonError;

import java.lang.ref.WeakReference;

class SetWifiInfoRequestListener extends AbstractRequestListener {
    private final WeakReference<WifiSettingModifyFragment> fragmentRef;
    private final WeakReference<WifiSettingActivity> activityRef;
    /**
     * Passed on to onSetWifiInfo only on success; the failure call does not take it.
     */
    private boolean flag = false;
    /**
     * The setting that was sent. The adapter gets this value, and the Boolean in the reply is not
     * read.
     */
    private WifiSettingInfo info;

    public SetWifiInfoRequestListener(WifiSettingModifyFragment fragment, WifiSettingInfo info, boolean flag) {
        fragmentRef = new WeakReference<WifiSettingModifyFragment>(fragment);
        activityRef = new WeakReference<WifiSettingActivity>((WifiSettingActivity) fragment.getActivity());
        this.info = info;
        this.flag = flag;
    }

    public void handleResult(RequestResult result, Boolean isSuccess) {
        WifiSettingActivity activity = activityRef.get();
        if (result == RequestResult.SUCCESS && null != activity && !activity.isFinishing()) {
            activity.getAdapter().onWifiInfoChanged(info);
        }

        WifiSettingModifyFragment fragment = fragmentRef.get();

        if (null != fragment && fragment.isAdded()) {
            switch (result) {
                case SUCCESS:
                    fragment.onSetWifiInfo(true, flag, info);
                    break;
                default:
                    fragment.onSetWifiInfo(false, info);
                    (new UIProcessCommonError(fragment.getActivity())).processRequestResult(result);
                    break;
            }
        }
    }

    @Override
    public void onResponse(RequestResult result, Object object) {
        // Unchecked cast of the payload to Boolean; a payload of any other type throws
        // ClassCastException.
        handleResult(result, (Boolean) object);
    }
}
