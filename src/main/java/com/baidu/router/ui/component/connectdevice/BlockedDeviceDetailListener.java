/*
 * Handles callbacks from the blocked-device list adapter. Unblock taps go to the fragment, and the
 * results of a refresh or an unblock update the fragment's pull-to-refresh state, empty and error
 * views, and toasts. The fragment is held only weakly. Each callback checks that the fragment is
 * still reachable before using it, and the result callbacks also require isAdded. Failed refreshes
 * go through UIProcessCommonError, whose login and BDUSS listeners end the activity when their
 * prompts are dismissed.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.adapter.BlockedDeviceListAdapter.IConnectDeviceDetailAdapterListener;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

class BlockedDeviceDetailListener implements IConnectDeviceDetailAdapterListener {

    /**
     * The reference is weak so that a late adapter callback does not keep a destroyed fragment
     * alive, which means get() may return null.
     */
    private final WeakReference<BlockedDeviceListFragment> fragmentRef;

    public BlockedDeviceDetailListener(BlockedDeviceListFragment fragment){
        fragmentRef = new WeakReference<BlockedDeviceListFragment>(fragment);
    }

    @Override
    public void onUnBlockButtonClicked(ConnectDevice device) {
        BlockedDeviceListFragment fragment = fragmentRef.get();
        if(fragment != null) fragment.processUnBlock(device);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRefreshComplete(RequestResult result, int resultCount) {
        BlockedDeviceListFragment fragment = fragmentRef.get();
        // The isAdded check keeps the fragment's views and getActivity from being used after the
        // fragment has detached.
        if(fragment != null && fragment.isAdded()) {
            // The pull-to-refresh spinner is stopped on success and on failure alike.
            fragment.mPullListView.onRefreshComplete();
            if (result != RequestResult.SUCCESS) {
                fragment.showErrorView();
                if (fragment.getActivity() != null) {
                    UIProcessCommonError processCommonError = new UIProcessCommonError(fragment.getActivity());
                    processCommonError.setOnProcessBaiduAccountNotLoginListener(new BlockedDeviceLoginListener(this, fragment));
                    processCommonError.setOnProcessBdussInvalidateListener(new BlockedDeviceBdussListener(this, fragment));
                    // A true return means UIProcessCommonError handled the result itself.
                    // Otherwise a generic failure toast is shown.
                    if (processCommonError.processRequestResult(result)) {
                        // do nothing
                    } else {
                        ToastUtil.getInstance().showToast("获取失败！请重试");
                    }
                }
            } else {
                // On success the empty view depends on the adapter's row count, not on
                // resultCount, so zero rows shows the empty view.
                if (fragment.mAdapter.getCount() > 0) {
                    fragment.hideEmptyAndErrorView();
                } else {
                    fragment.showEmptyView();
                }
            }
        }
    }

    @Override
    public void onUpdateRouterAccessable(RequestResult result) {
        BlockedDeviceListFragment fragment = fragmentRef.get();
        if(fragment != null && fragment.isAdded()) {
            ProgressBarUtil.dismissProgressDialog(fragment.getActivity());
            if (result == RequestResult.SUCCESS) {
                Activity activity = fragment.getActivity();
                // RESULT_OK lets whichever activity started this one for a result see that the
                // block status changed.
                activity.setResult(Activity.RESULT_OK);
                ToastUtil.getInstance().showToast(R.string.update_devcice_block_status_success);
                // If the unblock left no rows, the list is hidden and the empty view is shown
                // directly.
                int count = fragment.mAdapter.getCount();
                if (count <= 0) {
                    fragment.mDevicesListView.setVisibility(View.GONE);
                    fragment.mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.getInstance().showToast(R.string.tip_operate_faild);
            }
        }
    }

}
