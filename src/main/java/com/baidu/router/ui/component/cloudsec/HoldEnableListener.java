package com.baidu.router.ui.component.cloudsec;

import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

import java.lang.ref.WeakReference;

/**
 * Result of switching cloud security on or off: on success the answer is the new state, which is
 * cached and shown; otherwise the switch goes back and a failure the common handling does not take
 * is shown.
 */
class HoldEnableListener extends AbstractRequestListener<Boolean> {
    private final WeakReference<CloudSecurityHoldFragment> fragmentRef;

    HoldEnableListener(CloudSecurityHoldFragment fragment) {
        this.fragmentRef = new WeakReference<CloudSecurityHoldFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, Boolean enabled) {
        CloudSecurityHoldFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded() || fragment.mTotal == null) {
            return;
        }
        if (result == RequestResult.SUCCESS && enabled != null) {
            fragment.mTotal.setFlagSafeEnable(enabled);
            fragment.cacheToLocal(fragment.mTotal);
            fragment.updateChangeSecurityStatusUI(true);
        } else {
            fragment.updateChangeSecurityStatusUI(false);
            if (!fragment.processRequestResult(result)) {
                fragment.showAlertDialog(CloudSecurityHoldFragment.DialogActionType.ACTION_OPERATION_FAIL);
            }
        }
    }
}
