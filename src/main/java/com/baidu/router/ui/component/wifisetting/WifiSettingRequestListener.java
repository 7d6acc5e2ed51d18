/*
 * Carries the router's reply to an on/off change back to the UI. On success, the activity's
 * adapter gets the new info first. After that, the fragment redraws and toasts through
 * onSetWifiInfo if it is still added. Weak references keep the pending request from holding the
 * activity or fragment alive.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.UIProcessCommonError;

import java.lang.ref.WeakReference;

class WifiSettingRequestListener extends AbstractRequestListener {

    private final WeakReference<WifiSettingOnOffFragment> fragmentRef;
    private final WeakReference<WifiSettingActivity> activityRef;
    /**
     * The requested state. onSetWifiInfo uses its type and enable flag to pick the toast.
     */
    private WifiSettingInfo info;

    public WifiSettingRequestListener(final WifiSettingOnOffFragment fragment, WifiSettingInfo info) {
        fragmentRef = new WeakReference<WifiSettingOnOffFragment>(fragment);
        activityRef = new WeakReference<WifiSettingActivity>((WifiSettingActivity) fragment
                .getActivity());
        this.info = info;
    }

    public void handleResult(final RequestResult result, Boolean isSuccess) {

        WifiSettingActivity activity = activityRef.get();
        // The adapter hears of the change only on success and while the activity is not finishing.
        if (result == RequestResult.SUCCESS && activity != null && !activity.isFinishing()) {
            activity.getAdapter().onWifiInfoChanged(info);
        }
        WifiSettingOnOffFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            switch (result) {
            	case SUCCESS:
            		fragment.onSetWifiInfo(true, info);
            		break;
                default:
                	// On failure the stored info stays unchanged, so the fragment's redraw returns
                	// the switch to its previous state. UIProcessCommonError then handles the
                	// result.
                	fragment.onSetWifiInfo(false, info);
                    new UIProcessCommonError(fragment.getActivity()).processRequestResult(result);
                    break;
            }
        }
    }

    @Override
    public void onResponse(final RequestResult result, final Object obj) {
        // obj must be a Boolean or null. Any other type throws ClassCastException.
        Boolean isSuccess = (Boolean) obj;
        handleResult(result, isSuccess);
    }
}
