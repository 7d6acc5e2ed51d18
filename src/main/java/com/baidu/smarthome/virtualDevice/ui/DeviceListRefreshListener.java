/*
 * Drives pull-to-refresh of the device list. A pull calls VirtualDeviceManager.getDeviceList with
 * the account's bduss and uid and registers this object as the callback. The callback stops the
 * refresh spinner, then either rebuilds the pager on success or toasts a converted error message
 * on failure, and finally updates the buy indicator. The fragment is held weakly, and both entry
 * points return early when it is gone or not added, so a late reply does not touch a detached
 * fragment.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.widget.FrameLayout;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.util.SmarthomeUIError;
import com.baidu.smarthome.util.SmarthomeUIErrorConverter;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.lang.ref.WeakReference;
import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

class DeviceListRefreshListener implements
        VirtualDeviceManager.IOnGetVirtualDeviceList,
        PullToRefreshBase.OnRefreshListener<FrameLayout> {

    /**
     * Weak so that a pending network request does not keep the fragment alive.
     */
    private final WeakReference<VirtualDeviceListFragment> fragmentRef;

    public DeviceListRefreshListener(VirtualDeviceListFragment fragment) {
        fragmentRef = new WeakReference<VirtualDeviceListFragment>(fragment);
    }

    @Override
    public void onGetVirtualDeviceList(CommunicationError error,
            List<AbstractVirtualDevice> devices) {
        VirtualDeviceListFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Completed before either branch so the pull animation stops on errors as well.
        fragment.mPullRefresh.onRefreshComplete();
        if (error.errorCode == CommunicationError.SUCCESS) {
            // The devices argument is not passed on; initViewPager receives null in its second
            // position.
            fragment.mViewPager.initViewPager(fragment.mPageIndexView, null,
                    fragment);
        } else {
            VirtualDeviceListPagerAdapter adapter = (VirtualDeviceListPagerAdapter) fragment.mViewPager
                    .getAdapter();
            // The error is converted with the application context, which stays valid even if the
            // fragment's activity is going away.
            SmarthomeUIError uiError = SmarthomeUIErrorConverter.convert(
                    RouterApplication.getInstance().getApplicationContext(),
                    error);
            ToastUtil.getInstance().showToast(uiError.errorMsg);
        }

        // Runs after both outcomes, once the pager or the error toast is handled.
        fragment.showBuyIndicateView();
    }

    @Override
    public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
        VirtualDeviceListFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        VirtualDeviceManager.getInstance().getDeviceList(
                AccountUtils.getInstance().getBduss(),
                AccountUtils.getInstance().getUid(), this);
    }

}
