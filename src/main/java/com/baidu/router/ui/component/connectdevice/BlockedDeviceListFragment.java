/*
 * Shows the blocked devices in a pull-to-refresh swipe list and lets the user restore a device's
 * router access. onAttach creates the adapter. onCreateView binds the views, wires the swipe,
 * slide and refresh listeners through initListView, and starts a delayed first load.
 * mOpenedPosition is shared with BlockedDeviceSwipeListener, which records the row that is
 * currently swiped open, so that processUnBlock can close that row after asking the adapter to
 * re-enable the device. The list, an empty view and an error view with a retry button take turns
 * being visible.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.router.R;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.ui.adapter.BlockedDeviceListAdapter;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.util.DeviceDisplayUtils;
import com.baidu.router.util.ui.ProgressBarUtil;

import open.com.fortysevendeg.swipelistview.SwipeListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class BlockedDeviceListFragment extends BaseFragment {
	private static final String TAG = "BlockedDeviceListFragment";

	/**
	 * Width of the revealed slide area before conversion by DeviceDisplayUtils.getPx; the list's
	 * left offset is the screen width minus the converted value.
	 */
	private static final int SLIDE_WIDTH = 120;

	SwipeListView mDevicesListView;
	BlockedDeviceListAdapter mAdapter;
	PullToRefreshSwipeListView mPullListView;

	final Handler mUiHandler = new Handler(Looper.getMainLooper());

	private View mErrorView;
	private View mErrorBtn;
	private LinearLayout mLoadingView;
	LinearLayout mEmptyView;

	/**
	 * Position of the row swiped open, or -1 when none is open; BlockedDeviceSwipeListener writes
	 * it and processUnBlock resets it.
	 */
	int mOpenedPosition = -1;

	/**
	 * Restores the list over the empty and error views; ErrorRetryClickListener calls this before
	 * it reloads.
	 */
	final void hideEmptyAndErrorView() {
		mDevicesListView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
	}

	private void initListView() {
		int screen_w = DeviceDisplayUtils.getScreenWidth();
		int width = DeviceDisplayUtils.getPx(SLIDE_WIDTH);
		// If the screen is 1080 px wide and getPx(120) returns 360 px, for example, the offset is
		// 1080 - 360 = 720 px.
		mDevicesListView.setOffsetLeft(screen_w - width);

		mDevicesListView
				.setSwipeListViewListener(new BlockedDeviceSwipeListener(this));

		mAdapter.addSlideLeftListener(new BlockedDeviceSlideListener(this));

		// Only the LOAD_ONLY mode is allowed; refresh requests go to BlockedDeviceRefreshListener.
		mPullListView.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
		mPullListView.setOnRefreshListener(new BlockedDeviceRefreshListener(this));
	}

	final void showEmptyView() {
		mDevicesListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
	}

	final void showErrorView() {
		mDevicesListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
		// Raises the error frame above its siblings so it draws on top of the list container.
		mErrorView.bringToFront();
		mErrorBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The adapter is built here, before onCreateView, because onCreateView hands it straight
		// to the list.
		mAdapter = new BlockedDeviceListAdapter(activity, new BlockedDeviceDetailListener(this));
		mAdapter.onAttach(activity);

		// The host activity's result defaults to canceled;
		// ConnectDeviceListFragment.onActivityResult reloads its list only on RESULT_OK.
		getActivity().setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.activity_blocked_device,
				container, false);
		mLoadingView = (LinearLayout) rootview
				.findViewById(R.id.loading_view_container);
		mLoadingView.setVisibility(View.GONE);
		mEmptyView = (LinearLayout) rootview
				.findViewById(R.id.empty_view_container);
		mErrorView = rootview.findViewById(R.id.error_frame);
		mErrorBtn = rootview.findViewById(R.id.btn_retry);

		mPullListView = (PullToRefreshSwipeListView) rootview.findViewById(com.baidu.router.R.id.pull_list_view);
		mDevicesListView = mPullListView.getRefreshableView();

		// The list stays hidden until one of the show or hide methods makes a view visible.
		mDevicesListView.setVisibility(View.GONE);
		mDevicesListView.setAdapter(mAdapter);
		initListView();

		// Clears item-click handling, so rows react only through the swipe and slide listeners.
		mDevicesListView.setOnItemClickListener(null);

		mErrorBtn.setOnClickListener(new ErrorRetryClickListener(this));

		// Starts the first load after a delay instead of waiting for a pull gesture.
		mPullListView.doLoadingReFreshDelay();
		return rootview;
	}

	@Override
	public void onDetach() {
		// Detaches the adapter before the fragment loses its activity.
		mAdapter.onDetach();
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Shows a progress dialog, asks the adapter to re-enable the device, then animates the open
	 * row shut and marks that no row is open.
	 */
	public void processUnBlock(ConnectDevice device) {
		ProgressBarUtil.showProgressDialog(getActivity(), R.string.enable_ing);
		mAdapter.enableDeviceAccessRouter(device);
		// Uses mOpenedPosition exactly as the swipe listener stored it; unlike
		// ConnectDeviceListFragment, no header count is added.
		mDevicesListView.closeAnimate(mOpenedPosition);
		mOpenedPosition = -1;
	}
}
