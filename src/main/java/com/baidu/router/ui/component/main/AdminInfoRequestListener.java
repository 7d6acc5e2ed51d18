/*
 * Handles the answer to an admin-info request made for one settings row. It first closes the
 * fragment's progress dialog. On success it opens the screen for that row with the device id; on
 * FAIL_NOT_IN_ROUTER_NETWORK it shows a network error alert; any other result goes to the
 * fragment's generic result handling.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.router.model.AdminData;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.AdminpwdSettingActivity;
import com.baidu.router.ui.RouterResetActivity;
import com.baidu.router.ui.component.network.SettingNetTypeChooseActivity;

import java.lang.ref.WeakReference;

/**
 * Admin login check before the admin password (1), factory reset (4) and network (10) settings.
 * A passed check opens that screen; a phone outside the router's network gets a dialog.
 */
class AdminInfoRequestListener extends AbstractRequestListener<AdminData.AdminInfo> {
    /**
     * Held weakly, so a pending request does not keep a closed settings fragment in memory.
     */
    private final WeakReference<SettingFragment> fragmentRef;
    private final int viewId;

    AdminInfoRequestListener(SettingFragment fragment, int viewId) {
        fragmentRef = new WeakReference<SettingFragment>(fragment);
        this.viewId = viewId;
    }

    @Override
    public void onResponse(RequestResult result, AdminData.AdminInfo info) {
        SettingFragment fragment = fragmentRef.get();
        // A fragment that was collected or detached before the answer arrived is skipped, since
        // dismissing dialogs and starting activities need it attached.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Closed before the result is examined, so every outcome past the attach check removes the
        // progress dialog.
        fragment.dimissProgressDialog();
        FragmentActivity activity = fragment.getActivity();
        if (result == RequestResult.SUCCESS) {
            Intent intent;
            switch (viewId) {
                case SettingFragment.ADMIN_PWD_VIEW:
                    intent = new Intent(activity, AdminpwdSettingActivity.class);
                    break;
                case SettingFragment.RESET_ROUTER_VIEW:
                    intent = new Intent(activity, RouterResetActivity.class);
                    break;
                case SettingFragment.SET_NETWORK_VIEW:
                    intent = new Intent(activity, SettingNetTypeChooseActivity.class);
                    break;
                // A row id other than the three handled ones opens nothing. The progress dialog is
                // already closed at this point.
                default:
                    return;
            }
            // Each screen opened here receives the router's device id under the deviceid extra.
            intent.putExtra("deviceid", fragment.mDeviceId);
            fragment.startActivity(intent);
        } else if (result == RequestResult.FAIL_NOT_IN_ROUTER_NETWORK) {
            fragment.showAlertDialog(fragment.getString(R.string.network_error_title), fragment.getString(R.string.is_not_direct_error));
        } else {
            fragment.processRequestResult(result);
        }
    }
}
