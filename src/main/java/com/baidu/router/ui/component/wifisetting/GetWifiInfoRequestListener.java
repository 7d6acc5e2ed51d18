/*
 * Handles the reply to a request for the router's Wi-Fi settings. On success each returned setting
 * is pushed into the activity's adapter. The modify fragment then stops its pull-to-refresh and
 * either shows the data or shows the failure layout, and UIProcessCommonError reports the result.
 * The activity and the fragment are held weakly and checked again when the reply arrives, so a
 * late reply skips whichever one is gone.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.WifiSettingActivity;
import com.baidu.router.ui.component.UIProcessCommonError;

import java.lang.ref.WeakReference;
import java.util.List;

class GetWifiInfoRequestListener extends AbstractRequestListener {
    /**
     * Weak, so a pending request does not keep a detached fragment reachable; a cleared reference
     * makes handleResult skip the fragment steps.
     */
    private final WeakReference<WifiSettingModifyFragment> fragmentRef;
    private final WeakReference<WifiSettingActivity> activityRef;

    public GetWifiInfoRequestListener(WifiSettingModifyFragment fragment) {
        fragmentRef = new WeakReference<WifiSettingModifyFragment>(fragment);
        // The activity is captured here, at construction; if getActivity() is null, the reference
        // stays empty and the adapter update is skipped later.
        activityRef = new WeakReference<WifiSettingActivity>((WifiSettingActivity) fragment.getActivity());
    }

    public void handleResult(RequestResult result, List<WifiSettingInfo> info) {
        WifiSettingActivity activity = activityRef.get();

        // The adapter is updated only on success, and only while the activity is alive and not
        // finishing; a null list skips the loop.
        if (result == RequestResult.SUCCESS && null != activity && !activity.isFinishing()) {
            if (null != info) {
                for (WifiSettingInfo oneInfo : info) {
                    activity.getAdapter().onWifiInfoChanged(oneInfo);
                }
            }
        }

        WifiSettingModifyFragment fragment = fragmentRef.get();

        if (null != fragment && fragment.isAdded()) {
            // The refresh indicator is stopped whatever the result, so a failed load does not
            // leave it spinning.
            if (null != fragment.mPull) {
                fragment.mPull.onRefreshComplete();
            }
            switch (result) {
                case SUCCESS:
                    fragment.onGetWifiInfo(info);
                    break;
                // Any result other than SUCCESS brings up the failure layout, the one
                // GetWifiInfoRetryListener hides when it retries.
                default:
                    fragment.showGetWifiInfoFailedLayout();
                    (new UIProcessCommonError(fragment.getActivity())).processRequestResult(result);
                    break;
            }
        }
    }

    @Override
    public void onResponse(RequestResult result, Object object) {
        // Unchecked cast of the payload to a list of settings; a null payload reaches handleResult
        // as null.
        handleResult(result, (List<WifiSettingInfo>) object);
    }
}
