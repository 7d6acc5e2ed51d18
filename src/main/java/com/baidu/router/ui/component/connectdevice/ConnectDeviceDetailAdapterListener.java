/*
 * Passes callbacks from the connected-device list adapter to ConnectDeviceListFragment. Block and
 * remark taps become requests to the fragment, and refresh, rename and block results update the
 * count labels, progress dialog, empty and error views, and toasts. The fragment is held weakly
 * and checked before each use, and the result callbacks also require isAdded. A failed refresh is
 * offered first to UIProcessCommonError, then to the fragment's processRequestResult, and a
 * generic toast is shown only if neither handles it.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.R;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.adapter.ConnectDeviceListAdapter.IConnectDeviceDetailAdapterListener;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Handles callbacks from the connected device list adapter.
 */
class ConnectDeviceDetailAdapterListener implements IConnectDeviceDetailAdapterListener {

    /**
     * The reference is weak so that a late adapter callback cannot keep a destroyed fragment
     * alive, which means get() may return null.
     */
    private final WeakReference<ConnectDeviceListFragment> fragmentRef;

    public ConnectDeviceDetailAdapterListener(ConnectDeviceListFragment fragment) {
        fragmentRef = new WeakReference<ConnectDeviceListFragment>(fragment);
    }

    @Override
    public void onBlockButtonClicked(ConnectDevice deviceInfo) {
        ConnectDeviceListFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // There are three outcomes: the current device (IsCurrDevice() == 1) and wired devices
            // are refused with a toast, and any other device goes to fragment.processBlock.
            if (deviceInfo.IsCurrDevice() == 1) {
                // 当前设备不允许屏蔽
                ToastUtil.getInstance().showToast(R.string.tip_device_block_invalid);
            } else if (deviceInfo.getLinkedType() == ConnectDevice.LINKED_TYPE_WIRE) {
                ToastUtil.getInstance().showToast(R.string.tip_device_block_relay);
            } else {
                fragment.processBlock(deviceInfo);
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRefreshComplete(RequestResult result, int resultCount) {
        ConnectDeviceListFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.mPullToRefreshList.onRefreshComplete();
            // Both count labels get the same formatted resultCount. This happens before the
            // success check, so the labels update even when the refresh failed.
            String strCount = fragment.getString(R.string.text_block_device_list_count, resultCount);
            fragment.mBlockListCountView.setText(strCount);
            fragment.mEmptyBlockListCountView.setText(strCount);
            if (result != RequestResult.SUCCESS) {
                fragment.showErrorView();
                // Each failure builds a new UIProcessCommonError whose login and BDUSS listeners
                // finish the activity when their prompts are dismissed.
                UIProcessCommonError processCommonError = new UIProcessCommonError(fragment.getActivity());
                processCommonError.setOnProcessBaiduAccountNotLoginListener(new ConnectDeviceLoginListener(this, fragment));
                processCommonError.setOnProcessBdussInvalidateListener(new ConnectDeviceBdussListener(this, fragment));
                // The chain stops at the first step that returns true. The generic toast appears
                // only when neither handler took the result and the activity is still present.
                if (processCommonError.processRequestResult(result)) {
                    // do nothing
                } else if (fragment.getActivity() == null) {
                    // do nothing
                } else if (fragment.processRequestResult(result)) {
                    // do nothing
                } else {
                    ToastUtil.getInstance().showToast("获取失败！请重试");
                }
            } else {
                // On success the empty and error views are hidden whatever resultCount is.
                fragment.hideEmptyAndErrorView();
            }
        }
    }

    @Override
    public void onRemarkButtonClicked(String mac, String deviceName) {
        ConnectDeviceListFragment fragment = fragmentRef.get();
        if(fragment != null)fragment.processRemark(mac, deviceName);
    }

    @Override
    public void onUpdateDeviceName(RequestResult result) {
        ConnectDeviceListFragment fragment = fragmentRef.get();
        if(fragment != null && fragment.isAdded()){
            // The progress dialog is dismissed before either toast, on success and on failure
            // alike.
            ProgressBarUtil.dismissProgressDialog(fragment.getActivity());
            if (result == RequestResult.SUCCESS) {
                ToastUtil.getInstance().showToast(R.string.tip_operate_remark_successed);
            } else {
                ToastUtil.getInstance().showToast(R.string.tip_operate_remark_faild);
                // After the failure toast, the result also goes to the fragment, and the
                // fragment's return value is ignored here.
                fragment.processRequestResult(result);
            }
        }
    }

    @Override
    public void onUpdateRouterAccessable(RequestResult result, int blockedDeviceCount) {
        ConnectDeviceListFragment fragment = fragmentRef.get();
        if(fragment != null && fragment.isAdded()){
            ProgressBarUtil.dismissProgressDialog(fragment.getActivity());
            if (result == RequestResult.SUCCESS) {
                ToastUtil.getInstance().showToast(R.string.update_devcice_block_status_success);
                // Refresh both count labels with the new total from blockedDeviceCount.
                String strCount = fragment.getString(R.string.text_block_device_list_count, blockedDeviceCount);
                fragment.mBlockListCountView.setText(strCount);
                fragment.mEmptyBlockListCountView.setText(strCount);
            } else if (fragment.processRequestResult(result)) {
                // do nothing
            } else {
                // This toast is shown only when the fragment's processRequestResult did not handle
                // the failure.
                ToastUtil.getInstance().showToast(R.string.tip_operate_faild);
            }
        }
    }

}
