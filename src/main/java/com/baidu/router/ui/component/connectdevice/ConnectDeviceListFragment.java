/*
 * Shows the router's connected devices in a pull-to-refresh swipe list. Rows slide left to offer
 * actions: processBlock disables a device's router access, and processRemark opens a rename
 * dialog. Two copies of a blocked-count bar serve as the list's empty view and its footer, and
 * each has its own click listener. onAttach creates the adapter and onCreateView builds the views;
 * a load starts on every onStart and again when REQUEST_PROCESS_BLOCK returns RESULT_OK. A
 * one-time gesture guide appears the first time the list is shown, and its flag is kept in the
 * default SharedPreferences.
 */
package com.baidu.router.ui.component.connectdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.ui.ConnectDeviceDetailActivity;
import com.baidu.router.ui.adapter.ConnectDeviceListAdapter;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentConnectDeviceRemark;
import com.baidu.router.util.DeviceDisplayUtils;
import com.baidu.router.util.ui.ProgressBarUtil;

import open.com.fortysevendeg.swipelistview.SwipeListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class ConnectDeviceListFragment extends BaseFragment {
    private static final String TAG = "ConnectDeviceListFragment";

    /**
     * SharedPreferences key for the flag that records whether the gesture guide was shown.
     */
    private static final String CONNECTED_DEVICE_GESTURE_GUIDE_SHOWED_KEY = "connected_device_gesture_showed";

    /**
     * onActivityResult reloads the list when this request returns RESULT_OK.
     */
    static final int REQUEST_PROCESS_BLOCK = 1;

    static final int REQUEST_REFLASH_DEVICES_LIST = 1000;

    private static final int SLIDE_WIDTH = 120;

    PullToRefreshSwipeListView mPullToRefreshList;
    SwipeListView mDevicesListView;
    ConnectDeviceListAdapter mAdapter;

    private View mErrorView;
    private View mErrorBtn;

    TextView mBlockListCountView;
    private RelativeLayout mBlockListCountBar;
    TextView mEmptyBlockListCountView;
    private RelativeLayout mEmptyBlockCountBar;

    private LayoutInflater mInflater;

    private boolean mIsGestureGuideShowed;

    /**
     * Number of list header views, read after the adapter is set; initListView passes it to the
     * adapter, and processBlock adds it to mOpenedPosition.
     */
    int mHeaderViewCount;

    /**
     * Position of the row swiped open, or -1 when none is open; processBlock resets it after
     * closing that row.
     */
    int mOpenedPosition = -1;


    /**
     * Uses ListView.getItemAtPosition, so the position counts header views. The extra key
     * "connect_device" is the same string as ConnectDeviceDetailFragment's argument key.
     */
    final void enterDetailActivity(int postion) {
        ConnectDevice device = (ConnectDevice) mDevicesListView.getItemAtPosition(postion);
        Intent intent = new Intent(getActivity(), ConnectDeviceDetailActivity.class);
        intent.putExtra("connect_device", device);
        getActivity().startActivity(intent);
    }

    /**
     * Pending messages are cleared in onDestroy so none reach this fragment after it is destroyed.
     */
    @SuppressLint("HandlerLeak")
    Handler mUiHandler = new ConnectDeviceListHandler(this);

    final void hideEmptyAndErrorView() {
        mPullToRefreshList.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);

        // The first successful display of the list is also when the gesture guide appears.
        showGestureGuideIfNeed();
    }

    private void initListView() {
        // The adapter receives the list and the header count so it can act on list positions
        // itself.
        mAdapter.registerPullToRefreshList(mPullToRefreshList, mHeaderViewCount);
        mPullToRefreshList.setOnRefreshListener(new ConnectDeviceRefreshListener(this));

        // If the screen is 1080 px wide and getPx(120) returns 360 px, for example, the left
        // offset is 720 px.
        int width = DeviceDisplayUtils.getScreenWidth() - DeviceDisplayUtils.getPx(SLIDE_WIDTH);
        mDevicesListView.setOffsetLeft(width);
        mDevicesListView
                .setSwipeListViewListener(new ConnectDeviceSwipeListener(this));

        mAdapter.addSlideLeftListener(new ConnectDeviceSlideLeftListener(this));
    }

    /**
     * Counts ASCII characters as one and all others as two; returns the index
     * at which the count first exceeds maxLength, or -1.
     */
    private int calculateLimitIndex(CharSequence src, int maxLength) {
        // Example with maxLength 3 and "ab" followed by a CJK character: a gives 1, b gives 2, the
        // CJK character gives 4, which is more than 3, so the method returns 2.
        int count = 0;
        for (int i = 0; i < src.length(); i++) {
            char chr = src.charAt(i);
            // Only chars 1 to 126 count as one; NUL, DEL and everything above DEL count as two.
            if (chr > '\0' && chr < '\u007f') {
                count += 1;
            } else {
                count += 2;
            }
            if (count > maxLength) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("Recycle")
    private void showEditRemarkDialog(String mac, String name) {
        DialogFragmentConnectDeviceRemark dialog = DialogFragmentConnectDeviceRemark
                .build(getActivity());
        dialog.setTitle(R.string.connected_device_remark_hint)
                .setButtonTextLeft(R.string.connect_device_remark_cancel)
                .setButtonTextRight(R.string.connect_device_remark_confirm)
                .setEditText(name);
        dialog.setOnRemarkNameListener(new ConnectDeviceRemarkListener(this, mac));
        dialog.setAnimation(R.style.firmware_upgrade_multiple_botton_alpha_anim);

        dialog.show();
    }

    /**
     * Hides the list and the error view without making any other view visible.
     */
    private void showEmptyView() {
        mDevicesListView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides the whole pull-to-refresh container, not just the inner list, and raises the error
     * frame so it draws on top.
     */
    final void showErrorView() {
        mPullToRefreshList.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
        mErrorBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the guide only while the flag is false. The flag is set in memory at once and
     * persisted with apply, which writes asynchronously, so later sessions skip the guide.
     */
    private void showGestureGuideIfNeed() {
        if (!mIsGestureGuideShowed) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("guide_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            DialogFragment guide = ConnectedDeviceListGuestureGuide.newInstance();
            guide.show(getActivity().getSupportFragmentManager(), "guide_dialog");
            mIsGestureGuideShowed = true;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putBoolean(CONNECTED_DEVICE_GESTURE_GUIDE_SHOWED_KEY, mIsGestureGuideShowed);
            editor.apply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PROCESS_BLOCK is handled; every other request code is ignored.
        switch (requestCode) {

            case REQUEST_PROCESS_BLOCK:
                if (resultCode == Activity.RESULT_OK) {
                    if (mAdapter != null) {
                        mPullToRefreshList.doLoadingReFresh();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAdapter = new ConnectDeviceListAdapter(activity, new ConnectDeviceDetailAdapterListener(this));
        mAdapter.onAttach(activity);

        // The inflater is kept for onCreateView, which inflates the blocked-count bars outside the
        // root layout.
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read before any view exists, so showGestureGuideIfNeed sees the stored
        // value.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mIsGestureGuideShowed = preferences
                .getBoolean(CONNECTED_DEVICE_GESTURE_GUIDE_SHOWED_KEY, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mydevice, container, false);

        mPullToRefreshList = (PullToRefreshSwipeListView)
                rootView.findViewById(R.id.pull_list_view);
        mDevicesListView = mPullToRefreshList.getRefreshableView();

        // The same layout is inflated twice: view_top becomes the empty view and view_bottom
        // becomes the footer.
        View view_bottom = mInflater.inflate(R.layout.block_list_entry, null);
        View view_top = mInflater.inflate(R.layout.block_list_entry, null);

        mEmptyBlockCountBar = (RelativeLayout) view_top.findViewById(R.id.block_list_entry_bar);
        mEmptyBlockListCountView =
                (TextView) view_top.findViewById(R.id.block_list_entry_count_view);
        // The empty-view bar shows a count of 0; the footer's count view is not set here.
        mEmptyBlockListCountView.setText(getString(R.string.block_list_count,
                0));
        mBlockListCountBar = (RelativeLayout) view_bottom.findViewById(R.id.block_list_entry_bar);
        mBlockListCountView =
                (TextView) mBlockListCountBar.findViewById(R.id.block_list_entry_count_view);

        mErrorView = rootView.findViewById(R.id.error_frame);
        mErrorBtn = rootView.findViewById(R.id.btn_retry);

        mDevicesListView.setEmptyView(view_top);
        // The footer has null data and is not selectable; it is added before the adapter is set.
        mDevicesListView.addFooterView(view_bottom, null, false);

        mPullToRefreshList.setAdapter(mAdapter);
        mHeaderViewCount = mPullToRefreshList.getRefreshableView().getHeaderViewsCount();
        // Long clicks are enabled on the pull-to-refresh wrapper and disabled on the inner list.
        mPullToRefreshList.setLongClickable(true);
        mDevicesListView.setLongClickable(false);
        initListView();

        mEmptyBlockCountBar.setOnClickListener(new OpenBlockedDeviceManagerClickListener(this));
        mBlockListCountBar.setOnClickListener(new OpenBlockedDeviceManagerButtonListener(this));
        mErrorBtn.setOnClickListener(new ConnectDeviceEmptyRetryListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback and message, since a null token matches all of them.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mAdapter.onDetach();
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so returning from another activity shows fresh
        // data.
        mPullToRefreshList.doLoadingReFreshDelay();
    }

    /**
     * Shows a progress dialog, asks the adapter to disable the device, closes the open row and
     * resets mOpenedPosition. It then records an analytics event through StatService.
     */
    protected void processBlock(ConnectDevice device) {
        ProgressBarUtil.showProgressDialog(getActivity(), R.string.disable_ing);

        mAdapter.disableDeviceAccessRouter(device);

        // The header count is added to the stored position; for example, with one header and
        // mOpenedPosition 2, row 3 is closed.
        mDevicesListView.closeAnimate(mOpenedPosition + mHeaderViewCount);
        mOpenedPosition = -1;
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
                "access_router_disabled", "access router disabled");
    }

    protected void processRemark(String mac, String remark) {
        showEditRemarkDialog(mac, remark);
    }
}
