/*
 * Receives the cloud security status for the hold screen. It holds the fragment weakly and drops
 * the answer if the fragment is gone or detached; otherwise it ends the refresh indicator, then
 * caches and redraws on success, or passes the failure to the common handling and falls back to a
 * retry dialog.
 */
package com.baidu.router.ui.component.cloudsec;

import com.baidu.router.model.CloudSecTotal;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

import java.lang.ref.WeakReference;

/**
 * Shows and caches the fetched cloud security status; a failure the common handling does not
 * take offers a retry.
 */
class HoldStatusListener extends AbstractRequestListener<CloudSecTotal> {
    /**
     * Weak, so a pending request does not keep a closed screen alive.
     */
    private final WeakReference<CloudSecurityHoldFragment> fragmentRef;

    HoldStatusListener(CloudSecurityHoldFragment fragment) {
        this.fragmentRef = new WeakReference<CloudSecurityHoldFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, CloudSecTotal total) {
        CloudSecurityHoldFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (fragment.mHeadProgress != null) {
            fragment.mHeadProgress.onRefreshComplete();
        }
        if (result == RequestResult.SUCCESS && total != null) {
            fragment.cacheToLocal(total);
            fragment.updateViewsState();
        } else if (!fragment.processRequestResult(result)) {
            fragment.showAlertDialog(CloudSecurityHoldFragment.DialogActionType.ACTION_GETDATA_FAIL);
        }
    }
}
