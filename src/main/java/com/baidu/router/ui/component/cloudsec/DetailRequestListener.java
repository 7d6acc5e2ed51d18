/*
 * Receives the cloud status response for the detail screen. It holds the fragment weakly, so a
 * pending request does not keep it alive, and it ends the refresh before acting on the result.
 */
package com.baidu.router.ui.component.cloudsec;

import com.baidu.router.model.CloudSecTotal;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;

import java.lang.ref.WeakReference;

class DetailRequestListener extends AbstractRequestListener {
    private final WeakReference<CloudSecurityDetailFragment> fragmentRef;

    public DetailRequestListener(CloudSecurityDetailFragment fragment) {
        this.fragmentRef = new WeakReference<CloudSecurityDetailFragment>(fragment);
    }

    public void handleResult(RequestResult result, CloudSecTotal total) {
        CloudSecurityDetailFragment fragment = fragmentRef.get();
        // Drops the result when the fragment has been collected or is no longer added, since it
        // then has no activity for its views and dialogs.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (fragment.mHeadProgress != null) {
            fragment.mHeadProgress.onRefreshComplete();
        }
        switch (result) {
            case SUCCESS:
                // A success without a total is treated like a failure and offers a retry.
                if (total != null) {
                    fragment.cacheToLocal(total);
                    fragment.updateViewsState();
                } else {

                    fragment.showAlertDialogLoadFailed();
                }
                break;
            default:
                // Failures that the base fragment's processRequestResult does not handle (it
                // returns false) end in the retry dialog.
                if (!fragment.processRequestResult(result)) {

                    fragment.showAlertDialogLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onResponse(RequestResult result, Object t) {
        // The response object is expected to be a CloudSecTotal; any other type fails this cast.
        handleResult(result, (CloudSecTotal)t);
    }
}
