/*
 * Reacts to the outcome of a request made for CheckAbnormalListFragment. It first ends the list
 * view's refresh, then opens the network-type chooser on success or shows an error dialog
 * otherwise. The fragment is held only weakly, so a request still in flight does not keep a closed
 * fragment alive. Results that arrive after the fragment is gone or detached are dropped.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.router.model.AdminData;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.network.SettingNetTypeChooseActivity;

import java.lang.ref.WeakReference;

 class CheckAbnormalRequestListener extends AbstractRequestListener {
    private final WeakReference<CheckAbnormalListFragment> fragmentRef;

    public CheckAbnormalRequestListener(CheckAbnormalListFragment fragment) {
        fragmentRef = new WeakReference<CheckAbnormalListFragment>(fragment);
    }

    public void handleResult(final RequestResult result, final AdminData.AdminInfo info) {
        // Both checks are needed: a collected fragment gives null, and a fragment that is not
        // added has no activity to show UI in.
        CheckAbnormalListFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        if (!fragment.isAdded()) {
            return;
        }

        final FragmentActivity activity = fragment.getActivity();

        fragment.mListView.onRefreshComplete();

        if (result == RequestResult.SUCCESS) {
            if (activity != null) {
                Intent intent = new Intent(activity, SettingNetTypeChooseActivity.class);
                activity.startActivity(intent);
            }
        } else if (result == RequestResult.FAIL_NOT_IN_ROUTER_NETWORK) {
            DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn
                    .build(activity)
                    .setTitle(R.string.network_error_title)
                    .setMessage(R.string.is_not_direct_error)
                    .setButtonText(R.string.setting_alert_okbtn);
            dialog.setAnimation(R.style.dialogPopAnim);
            dialog.show();
        } else {
            // Other failures go to the fragment first. Only when it returns false, meaning it did
            // not handle the result, is the same dialog as in the not-in-router-network case
            // shown.
            if (!fragment.processRequestResult(result)) {
                DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn
                        .build(activity)
                        .setTitle(R.string.network_error_title)
                        .setMessage(R.string.is_not_direct_error)
                        .setButtonText(R.string.setting_alert_okbtn);
                dialog.setAnimation(R.style.dialogPopAnim);
                dialog.show();
            }
        }
    }

    @Override
    public void onResponse(RequestResult result, Object response) {
        // The response must be an AdminInfo or null, or the cast throws ClassCastException.
        handleResult(result, (AdminData.AdminInfo) response);
    }
}
