/*
 * Carries the result of a Wi-Fi info fetch back to the UI. On success, each returned info goes to
 * the activity's adapter, and then the list is passed to the fragment. Any failure shows the retry
 * layout instead. Weak references let the activity and fragment be collected while the request is
 * pending.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.UIProcessCommonError;

import java.lang.ref.WeakReference;
import java.util.List;

class WifiInfoRequestListener extends AbstractRequestListener {

    private final WeakReference<WifiSettingOnOffFragment> fragmentRef;
    private final WeakReference<WifiSettingActivity> activityRef;

    public WifiInfoRequestListener(final WifiSettingOnOffFragment fragment) {
        fragmentRef = new WeakReference<WifiSettingOnOffFragment>(fragment);
        activityRef = new WeakReference<WifiSettingActivity>((WifiSettingActivity) fragment
                .getActivity());
    }

    public void handleResult(final RequestResult result, final List<WifiSettingInfo> settingInfoList) {

        WifiSettingActivity activity = activityRef.get();
        // A null list on success skips the adapter. The fragment still gets the null list, and
        // onGetWifiInfo ignores it.
        if (result == RequestResult.SUCCESS && activity != null && !activity.isFinishing()
                && settingInfoList != null) {
            for (WifiSettingInfo info : settingInfoList) {
                activity.getAdapter().onWifiInfoChanged(info);
            }
        }
        WifiSettingOnOffFragment fragment = fragmentRef.get();
        // Nothing on screen changes once the fragment is detached. This includes the refresh
        // indicator, which is then never ended here.
        if (fragment != null && fragment.isAdded()) {
            if (fragment.mPull != null) {
                // The refresh ends before the result is handled, so the spinner stops on success
                // and on failure alike.
                fragment.mPull.onRefreshComplete();
            }
            switch (result) {
                case SUCCESS:
                    fragment.onGetWifiInfo(settingInfoList);
                    break;
                default:
                	// The retry layout becomes visible here. RetryClickListener hides it again
                	// before reloading.
                	fragment.showGetWifiInfoFailedLayout();
                    new UIProcessCommonError(fragment.getActivity()).processRequestResult(result);
                    break;
            }
        }
    }

    @Override
    public void onResponse(final RequestResult result, final Object obj) {
        // obj must be a List of WifiSettingInfo or null. The generic cast is not checked at
        // runtime.
        @SuppressWarnings("unchecked")
        List<WifiSettingInfo> list = (List<WifiSettingInfo>) obj;
        handleResult(result, list);
    }
}
