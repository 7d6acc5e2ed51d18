/*
 * Shows the user's virtual devices in a paged VirtualDeviceListViewPager inside a pull-to-refresh
 * layout, with a dismissible buy prompt. onCreateView finds the views, wires the refresh and close
 * listeners, then fills the pager; an empty device list starts a delayed refresh. The activity
 * drives mode switches through changeViewMode, while reLoad and refreshUI re-trigger loading or
 * rebuild the pages.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.ui.component.PageIndexView;
import com.baidu.smarthome.framework.action.PrioritySequenceQueueActionSet;

import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class VirtualDeviceListFragment extends Fragment {


    private ImageView mCloseBtn;
    private PrioritySequenceQueueActionSet mRequestSet;
    public final static String FRAGMENT_TAG = "IntrouductionFragment";
    PullToRefreshLayout mPullRefresh;
    View mBuyIndicateView;
    VirtualDeviceListViewPager mViewPager;
    PageIndexView mPageIndexView;

    private static final int[] INTRO_PICTURES = new int[] {
    };

    private void initViewPager() {
        // No login-view listener is passed; the result is true when no devices were found.
        boolean empty = mViewPager.initViewPager(mPageIndexView, null, this);
        mViewPager.setOffscreenPageLimit(0);
        if (empty) {
            mPullRefresh.doLoadingReFreshDelay();
        }
        showBuyIndicateView();
    }

    public static VirtualDeviceListFragment newInstance() {
        return new VirtualDeviceListFragment();
    }

    /**
     * Shown only while need_show_buy_view is true, which it stays until the close button clears
     * it, and no device is listed.
     */
    final void showBuyIndicateView() {
        boolean show = getActivity().getSharedPreferences("ihome_share_file",
                Context.MODE_PRIVATE).getBoolean("need_show_buy_view", true)
                && (getDeviceCount() <= 0);
        if (show) {
            mBuyIndicateView.setVisibility(View.VISIBLE);
        } else {
            mBuyIndicateView.setVisibility(View.GONE);
        }
    }
    
    public void changeViewMode() {
        mViewPager.changeViewMode();
        // Reads the mode the activity has already switched to: pull-to-refresh is on in VIEW_MODE
        // and off in EDIT_MODE.
        boolean enable = ((VirtualDeviceListActivity) getActivity()).mEditMode == VirtualDeviceListActivity.VIEW_MODE;
        mPullRefresh.setPullToRefreshEnabled(enable);
    }

    public int getDeviceCount() {
        return mViewPager.getDeviceCount();
    }

    public boolean isFreshing() {
        return mPullRefresh.isRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_smart_device_list, container, false);
        mPullRefresh = (PullToRefreshLayout) rootView.findViewById(R.id.pull_refresh);
        mPullRefresh.setOnRefreshListener(new DeviceListRefreshListener(this));

        mViewPager = (VirtualDeviceListViewPager) rootView.findViewById(R.id.viewpager);
        mPageIndexView = (PageIndexView) rootView.findViewById(R.id.pageindex_view);

        mBuyIndicateView = rootView.findViewById(R.id.buy_indicate_layout);
        mCloseBtn = (ImageView) rootView.findViewById(R.id.iv_device_list_close);
        mCloseBtn.setOnClickListener(new BuyIndicateCloseListener(this));
        // Runs last because it uses the pager, index view, refresh layout and buy view found
        // above.
        initViewPager();
        return rootView;
    }

    public void reLoad() {
        mPullRefresh.doLoadingReFreshDelay();
    }

    public void refreshUI() {
        // Rebuilds the pages without starting a refresh even when the list is empty, unlike
        // initViewPager.
        mViewPager.initViewPager(mPageIndexView, null, this);
        showBuyIndicateView();
    }
}
