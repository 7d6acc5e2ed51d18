/*
 * Pages the current account's virtual devices through a VirtualDeviceListPagerAdapter and keeps a
 * PageIndexView in step. initViewPager must run before getDeviceCount, since it creates the
 * adapter. Each call builds a fresh adapter from VirtualDeviceManager's list for the current uid
 * and resets to the first page. changeViewMode refreshes the adapter's items when the edit mode
 * flips.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.component.PageIndexView;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.List;

public class VirtualDeviceListViewPager extends ViewPager {

    private static final String TAG = "VirtualDeviceListViewPager";

    private VirtualDeviceListPagerAdapter mPagerAdapter;
    /**
     * Stored by initViewPager; the list fragment passes null.
     */
    OnInOutLoginViewListener mListener;
    int mCurrentIndex;

    IOnPageChangeListener mIOnPageChangeListener;

    public VirtualDeviceListViewPager(Context context) {
        super(context);
    }

    public VirtualDeviceListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeViewMode() {
        if (mPagerAdapter != null) {
            mPagerAdapter.refreshItems();
        }
    }

    public int getDeviceCount() {
        return mPagerAdapter.getDeviceCount();
    }

    public IOnPageChangeListener getIOnPageChangeListener() {
        return mIOnPageChangeListener;
    }
    
    public boolean initViewPager(final PageIndexView indexView,
            final OnInOutLoginViewListener listener,
            VirtualDeviceListFragment fragment) {
        mListener = listener;
        mPagerAdapter = new VirtualDeviceListPagerAdapter(getContext(), fragment);

        List<AbstractVirtualDevice> virtualDevices = VirtualDeviceManager.getInstance()
                .getDeviceList(AccountUtils.getInstance().getUid());
        AndroidLog.d(TAG, "llllk   virtualDevices size: " + virtualDevices);
        
        mPagerAdapter.updatePages(virtualDevices);
        setAdapter(mPagerAdapter);
        // A PageChangeListener bound to this pager and the index view follows page changes.
        OnPageChangeListener listener2 = new PageChangeListener(this, indexView);
        setOnPageChangeListener(listener2);
        indexView.initIndexView(mPagerAdapter.getCount());
        // Every rebuild returns to page 0, and the index view marks index 0 and hides no position.
        setCurrentItem(0);
        mCurrentIndex = 0;
        indexView.selectedIndexView(mCurrentIndex);
        indexView.setHidePostition(-1);
        // The index view hides only for exactly one page; zero or several pages keep it visible.
        if (mPagerAdapter.getCount() == 1) {
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
        }
        // Reports whether the device list is empty, not the adapter's page count.
        return virtualDevices.isEmpty();
    }

    public void setIOnPageChangeListener(
            IOnPageChangeListener mIOnPageChangeListener) {
        this.mIOnPageChangeListener = mIOnPageChangeListener;
    }

    public interface OnInOutLoginViewListener {

        public void onEnterLoginView();

        public void onLeaveLoginView();
    }

    public interface IOnPageChangeListener {
    
        public void onPageScrollStateChanged(int state);
    }
}
