/*
 * Routes startup on the answer to a direct-status request. Success marks LoginStateMachine as
 * direct with the returned DeviceInfo and asks for the config status through ConfigStatusListener.
 * Any other result marks it not direct and checks internet access through InternetAccessListener.
 * Each branch also sends its own statistics event.
 */
package com.baidu.router.ui.component.startup;

import com.baidu.mobstat.StatService;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

class DirectStatusListener extends AbstractRequestListener {

    private static final String TAG = "CheckingFragment";

    /**
     * Weak so a slow request cannot keep the fragment alive; responses arriving after it is gone
     * or detached are ignored.
     */
    private final WeakReference<CheckingFragment> fragmentRef;

    public DirectStatusListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }


    @Override
    public void onResponse(RequestResult err, Object responseObject) {
        handleDirectStatus(err,(DeviceInfo)responseObject);
    }

    public void handleDirectStatus(RequestResult err, DeviceInfo devInfo){
        RouterLog.i(TAG, "DirectStatusListener: error "+err);
        CheckingFragment fragment = fragmentRef.get();
        // Attachment state is logged before the check below, so a dropped response can be told
        // apart in the log.
        if (fragment != null) {
            RouterLog.i(TAG, "checking fragment is add: " + fragment.isAdded());
        }
        if (fragment != null && fragment.isAdded()) {
            if (err == RequestResult.SUCCESS) {
                RouterLog.d(TAG, "DirectStatusListener: isDirect: true, deviceId: " +
                        (devInfo == null ? "null" : devInfo.toString()));
                // The login state is set before the next request is sent, so it is already in
                // place when the config-status request goes out.
                LoginStateMachine.getInstance().setDirect(true, devInfo);
                fragment.mStartupService.isConfigStatus(new ConfigStatusListener(fragment));

                StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                        "startup_from_lan", "startup from lan");
            } else {
                RouterLog.d(TAG, "DirectStatusListener: isDirect: false, deviceId: null");
                LoginStateMachine.getInstance().setDirect(false, null);
                fragment.mStartupService.isInternet(new InternetAccessListener(fragment));

                StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                        "startup_from_wan", "startup from wan");
            }
        }
    }

}
