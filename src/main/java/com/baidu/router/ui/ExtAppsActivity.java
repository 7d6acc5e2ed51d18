/*
 * Shows the router's plug-ins in two swipeable tabs, an installed list and a list of everything
 * the server offers, and lets the user open, inspect or uninstall them. Startup loads the plug-ins
 * shipped with the app, and the router-installed and server-available lists are fetched through
 * ExtAppRequestHelper with one shared listener. mWaittingType records which request was last sent,
 * and errors and retries branch on it. The two maps are merged so each server entry knows whether
 * it is installed and current. An uninstall stores the app id, sends the request and polls the
 * status through mUIHandler until it succeeds or fails, then updates both maps and refreshes both
 * tabs.
 */
package com.baidu.router.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.extapp.ExtAppListRequestListener;
import com.baidu.router.extapp.ExtAppLocalAppsLoader;
import com.baidu.router.extapp.ExtAppRequestHelper;
import com.baidu.router.extapp.ExtAppsConstant;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.ExtAppsAllFragment;
import com.baidu.router.ui.component.ExtAppsInstalledFragment;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.PluginStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ExtAppsActivity extends ErrorHandlerBaseActivity {
	private static final String TAG = "ExtAppsActivity";
	
	/**
	 * Request code for the detail screen; when that screen returns RESULT_OK the installed list is
	 * fetched again.
	 */
	public static final int REQUEST_EXT_APP_DETAIL = 3001;

	public ExtAppsAllFragment mAllExtAppsFragment;
	private ArrayList<BaseFragment> mExtAppsFragmentsList;

	public ExtAppsInstalledFragment mInstalledAppsFragment;

	private ImageView mBackButton;
	private TextView mEditView;
	private static final String ALL_APPS_TAB_TAG = "all-apps-tab";
	private static final String INSTALLED_APPS_TAB_TAG = "installed-apps-tab";
	ExtAppLocalAppsLoader mLocalAppsLoader;
	private ViewPagerAdapter mViewPagerAdapter;
	public int mCurrentTabpos;
	private boolean mIsEditMode;
	private RelativeLayout mTabWidget;
	private ViewPagerPageListener mViewPagerListener = new ViewPagerPageListener(
			this);
	private ExtAppsTabChangeListener mTabChangeListener = new ExtAppsTabChangeListener(
			this);
	/**
	 * Plug-ins bundled with the app; they are always listed ahead of the router-installed ones on
	 * the installed tab.
	 */
	ArrayList<ExtAppListItem> mLocalExtApps;
	/**
	 * Keyed by plug-in id: an uninstall removes the entry under mUninstallingAppId, and the server
	 * map is matched against it by key.
	 */
	private HashMap<Integer, ExtAppListItem> mRouterInstalledApps;
	private HashMap<Integer, ExtAppListItem> mServerAvailableApps;
	TabHost mTabHost;
	ViewPager mViewPager;
	/**
	 * Id of the plug-in being uninstalled; the retry path and the success handler both read it
	 * after the request returns.
	 */
	int mUninstallingAppId;
	/**
	 * Set just before each request is sent, so it names the operation that is currently
	 * outstanding.
	 */
	ExtAppsConstant.WaittingType mWaittingType;
	Handler mUIHandler;
	ExtAppListRequestListener mRequestListener;

	/**
	 * True as soon as one entry is not local; an empty collection gives false. The parameter hides
	 * the field of the same name.
	 */
	private boolean canUninstallExtapp(
			Collection<ExtAppListItem> mRouterInstalledApps) {
		boolean isExtappExist = false;
		for (ExtAppListItem item : mRouterInstalledApps) {
			if (!item.isLocal) {
				isExtappExist = true;
				break;
			}
		}
		return isExtappExist;
	}

	/**
	 * Starts from the network-invalid message and swaps in a specific one for the known failure
	 * codes; any other code keeps that default. The dialog always carries waittingType so Retry
	 * reruns the same operation.
	 */
	private void handleUninstallError(
			ExtAppsConstant.WaittingType waittingType, RequestResult result) {
		String msg = getString(R.string.uninstall_failed_network_invalid);
		switch (result) {
		case FAIL_HTTP:
			msg = getString(R.string.uninstall_failed_router_bad);
			break;
		case FAIL_EXTAPP_INSTALL_TASK_RUNNING:
			msg = getString(R.string.uninstall_failed_install_operation_running);
			break;
		case FAIL_EXTAPP_DISK_READ_ONLY:
			msg = getString(R.string.uninstall_failed_disk_readonly);
			break;
		case FAIL_EXTAPP_NOT_INSTALLED:
			msg = getString(R.string.uninstall_failed_extapp_not_installed);
			break;
		case FAIL_DISK_NOT_INSERT:
			msg = getString(R.string.uninstall_failed_disk_not_insert);
			break;
		default:
			break;
		}
		showRetryDialog(waittingType, msg);
	}

	private void initTitleBar() {
		mBackButton = (ImageView) findViewById(R.id.btn_back);
		mEditView = (TextView) findViewById(R.id.all_tool);
		// The tag records whether edit mode may be entered; updateEditButtonStatus keeps it in
		// step with the installed list.
		mEditView.setTag(true);
		mBackButton.setOnClickListener(new ExtAppsBackClickListener(this));
		mEditView.setOnClickListener(new EditButtonClickListener(this));
	}

	private void initUI() {
		initTitleBar();

		mInstalledAppsFragment = new ExtAppsInstalledFragment();
		mAllExtAppsFragment = new ExtAppsAllFragment();
		mExtAppsFragmentsList = new ArrayList<BaseFragment>(2);
		mExtAppsFragmentsList.add(this.mInstalledAppsFragment);
		mExtAppsFragmentsList.add(this.mAllExtAppsFragment);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setOnTabChangedListener(this.mTabChangeListener);
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(
				R.drawable.recommend_tabWidget_divider);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 2 covers both pages, so neither fragment is torn down when the user swipes
		// away from it.
		mViewPager.setOffscreenPageLimit(2);
		mViewPagerAdapter = new ViewPagerAdapter(this,
				getSupportFragmentManager(), mExtAppsFragmentsList);
		mViewPager.setAdapter(this.mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this.mViewPagerListener);

		// The installed tab is added first so that it is tab 0, matching the fragment list order
		// and every getCurrentTab() == 0 check.
		setupInstalledAppsTab();
		setupAllAppsTab();
	}

	private void setupAllAppsTab() {
		mTabWidget = (RelativeLayout) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.recommend_tab_widget_indicator, null);
		TextView tabTitle = (TextView) mTabWidget
				.findViewById(R.id.tv_tab_title);
		tabTitle.setText(getString(R.string.ext_apps_all));
		// This literal has the same value as ALL_APPS_TAB_TAG.
		TabHost.TabSpec spec = this.mTabHost.newTabSpec("all-apps-tab");
		spec.setIndicator(mTabWidget);
		spec.setContent(new ExtAppsTabContentFactory(getApplicationContext()));
		this.mTabHost.addTab(spec);
	}

	private void setupInstalledAppsTab() {
		// Both tab setups write mTabWidget, so after initUI it holds the indicator of the all-apps
		// tab.
		mTabWidget = (RelativeLayout) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.recommend_tab_widget_indicator, null);
		TextView tabTitle = (TextView) mTabWidget
				.findViewById(R.id.tv_tab_title);
		tabTitle.setText(getString(R.string.ext_apps_installed));
		TabHost.TabSpec spec = this.mTabHost.newTabSpec(INSTALLED_APPS_TAB_TAG);
		spec.setIndicator(mTabWidget);
		spec.setContent(new ExtAppsTabContentFactory(getApplicationContext()));
		this.mTabHost.addTab(spec);
	}

	private void showRetryDialog(ExtAppsConstant.WaittingType waittingType,
			String msg) {
		// Left button is Retry and right is Cancel; the listener is given waittingType to know
		// what to repeat.
		DialogFragmentStyleTitleMsgTwoBtn retryDialog = DialogFragmentStyleTitleMsgTwoBtn
				.build(this);
		retryDialog.setTitle(R.string.network_exception).setMessage(msg)
				.setButtonTextLeft(R.string.btn_retry)
				.setButtonTextRight(R.string.btn_cancel);
		retryDialog.setOnButtonClickListener(new RetryDialogButtonListener(
				this, waittingType));
		retryDialog.setAnimation(R.style.dialog_anim);
		retryDialog.show();
	}

	/**
	 * The edit button exists only on the installed tab (index 0). When nothing but bundled
	 * plug-ins is installed, the tag is set to false, and edit mode is left if the caller asks for
	 * it.
	 */
	final void updateEditButtonStatus(boolean resetInstalledViewModeIfNotEditable) {
		if (this.mTabHost.getCurrentTab() != 0) {
			this.mEditView.setVisibility(View.GONE);
		} else {
			this.mEditView.setVisibility(View.VISIBLE);
			if (!canUninstallExtapp(this.mRouterInstalledApps.values())) {
				this.mEditView.setTag(false);
				if (resetInstalledViewModeIfNotEditable) {
					triggerInsalledViewMode(true);
				}
			} else {
				this.mEditView.setTag(true);
			}
		}
	}

	final void updateUninstallStatus(PluginStatus pluginStatus) {
		// Two status combinations count as success; a nonzero result otherwise is reported as a
		// plain FAIL; a zero result means the job is still running, so the status request is
		// scheduled again after REQUEST_INTERVAL.
		if ((pluginStatus.status == 3)) {
			handleUninstallSuc();
		} else if (pluginStatus.result == 1
				&& pluginStatus.type == 2) {
			handleUninstallSuc();
		} else if (pluginStatus.result != 0) {
			handleUninstallError(ExtAppsConstant.WaittingType.INSTALL_STATUS,
					RequestResult.FAIL);
		} else {
			// still in progress: poll the status again later
			mUIHandler.sendEmptyMessageDelayed(ExtAppsConstant.MSG_GET_APP_INSTALL_STATUS,
					ExtAppsConstant.REQUEST_INTERVAL);
		}
	}

	public void backFinish() {
		finish();
		overridePendingTransition(R.anim.activity_enter,
				R.anim.activity_pop_exit);// 关闭的时放弹出动画
	}

	protected String generateUnbindContentMessage() {
		return getString(R.string.device_not_login);
	}

	public Handler getHandler() {
		return this.mUIHandler;
	}

	/**
	 * The installed map is updated and redrawn first, so the edit button is rechecked against the
	 * shorter list. The server entry is then reset to not installed and latest, so the All tab
	 * shows it as installable again.
	 */
	protected void handleUninstallSuc() {
		ToastUtil.getInstance().showToast(R.string.uninstall_success);
		ProgressBarUtil.dismissProgressDialog(this);
		this.mRouterInstalledApps.remove(Integer.valueOf(this.mUninstallingAppId));
		notifyAllInstalledAppDataChanged(null);
		ExtAppListItem item = this.mServerAvailableApps
				.get(this.mUninstallingAppId);
		if (null != item) {
			item.isInstalled = false;
			item.isLatest = true;
			this.mServerAvailableApps.put(this.mUninstallingAppId, item);
		}
		notifyServerAvailableAppDataReady(null);
	}

	protected void handlerRequestError(ExtAppsConstant.WaittingType waittingType,
			RequestResult result) {
		// The progress dialog is closed first, whatever the failure.
		ProgressBarUtil.dismissProgressDialog(this);
		UIProcessCommonError processError = new UIProcessCommonError(this);
		processError
				.setOnProcessBaiduAccountNotLoginListener(new AccountNotLoginListener(
						this));
		processError.setOnProcessBdussInvalidateListener(new BdussInvalidateListener(
				this));
		// An HTTP failure adds a router-help dialog on top of the handling below.
		if (result == RequestResult.FAIL_HTTP) {
			DialogFragmentStyleTitleMsgTwoBtn retryDialog = DialogFragmentStyleTitleMsgTwoBtn
					.build(this);

			retryDialog.setTitle(R.string.network_fail_fix_method_title)
					.setMessage(R.string.network_fail_fix_method_router)
					.setButtonTextLeft(R.string.btn_retry)
					.setButtonTextRight(R.string.btn_cancel);
			retryDialog
					.setOnButtonClickListener(new HttpErrorDialogButtonListener(
							this));
			retryDialog.show();
		}
		// When processRequestResult returns true, only a retry view is shown on the installed tab,
		// or the All tab is redrawn from the data it already has.
		if (processError.processRequestResult(result)) {
			switch (waittingType) {
			case INSTALLED:
				if ((mInstalledAppsFragment != null)
						&& (this.mInstalledAppsFragment.isAdded())) {
					this.mInstalledAppsFragment.showRetryView();
				}
				break;
			case SERVER_ALL:
				notifyServerAvailableAppDataReady(null);
				break;
			default:
				break;
			}
		} else {
			switch (waittingType) {
			case INSTALLED:
				// A failed installed-list load still shows the bundled plug-ins, then goes on to
				// the server list so the All tab is filled anyway.
				notifyAllInstalledAppDataChanged(null);
				this.mWaittingType = ExtAppsConstant.WaittingType.SERVER_ALL;
				ExtAppRequestHelper.getInstance()
						.loadServerAvaliableExtApps(this.mRequestListener);
				break;
			case UNINSTALL:
			case INSTALL_STATUS:
				handleUninstallError(waittingType, result);
				break;
			case SERVER_ALL:
				if (mAllExtAppsFragment != null) {
					// true tells the All fragment that there is no data to show.
					this.mAllExtAppsFragment.notifyDatasetChanged(null, true);
				}
				break;
			default:
				break;
			}
		}
	}

	public boolean isEditMode() {
		return mIsEditMode;
	}

	public void loadRouterInstalledExtApps() {
		this.mWaittingType = ExtAppsConstant.WaittingType.INSTALLED;
		ExtAppRequestHelper.getInstance().loadRouterInstalledExtApps(
				this.mRequestListener);
	}

	public void loadServerAvaliableExtApps() {
		this.mWaittingType = ExtAppsConstant.WaittingType.SERVER_ALL;
		ExtAppRequestHelper.getInstance().loadServerAvaliableExtApps(
				this.mRequestListener);
	}

	/**
	 * null keeps the current map and only redraws it. The list is bundled plug-ins followed by the
	 * router map's values, whose order HashMap leaves unspecified.
	 */
	protected void notifyAllInstalledAppDataChanged(
			HashMap<Integer, ExtAppListItem> updatedRouterInstalledApps) {
		if (null != updatedRouterInstalledApps) {
			mRouterInstalledApps = updatedRouterInstalledApps;
		}
		updateEditButtonStatus(true);
		ArrayList<ExtAppListItem> data = new ArrayList<ExtAppListItem>();
		data.addAll(this.mLocalExtApps);
		data.addAll(this.mRouterInstalledApps.values());
		if ((mInstalledAppsFragment != null)
				&& (this.mInstalledAppsFragment.isAdded()))
			this.mInstalledAppsFragment.notifyDatasetChanged(data);
	}

	/**
	 * null keeps the current server map and only redraws it. A new map is merged with the
	 * installed map by id: a match is marked installed, and it is latest when the server
	 * versionCode is not above the router's. Server 5 with router 4 gives isLatest false; 4 with 4
	 * gives true.
	 */
	protected void notifyServerAvailableAppDataReady(
			HashMap<Integer, ExtAppListItem> serverAvailableApps) {
		if (null != serverAvailableApps) {
			this.mServerAvailableApps = serverAvailableApps;
			if ((this.mRouterInstalledApps.size() != 0)
					&& (this.mServerAvailableApps.size() != 0)) {
				for (Map.Entry<Integer, ExtAppListItem> entry : this.mRouterInstalledApps
						.entrySet()) {
					ExtAppListItem mRouterInstalledExtApp = entry.getValue();
					ExtAppListItem mServerAppListItem = this.mServerAvailableApps
							.get(entry.getKey());
					if (null != mServerAppListItem) {
						mServerAppListItem.isInstalled = true;
						mServerAppListItem.isLatest = (mServerAppListItem.versionCode <= mRouterInstalledExtApp.versionCode);
					}
				}
			}
		}
		if ((mAllExtAppsFragment != null)
				&& (this.mAllExtAppsFragment.isAdded())) {
			ArrayList<ExtAppListItem> data = new ArrayList<ExtAppListItem>();
			data.addAll(this.mServerAvailableApps.values());
			// An empty list is passed with true so the fragment can show its empty state.
			if (data.isEmpty()) {
				this.mAllExtAppsFragment.notifyDatasetChanged(data, true);
			} else {
				this.mAllExtAppsFragment.notifyDatasetChanged(data, false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_EXT_APP_DETAIL:
			if (resultCode == RESULT_OK) {
				this.mWaittingType = ExtAppsConstant.WaittingType.INSTALLED;
				ExtAppRequestHelper.getInstance().loadRouterInstalledExtApps(
						this.mRequestListener);
			}
			break;
		}
	}

	@SuppressLint("UseSparseArrays")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ext_apps_activity);

		// The collections are created before initUI and before any load, because the tab and
		// notify code reads them.
		this.mLocalExtApps = new ArrayList<ExtAppListItem>();
		this.mRouterInstalledApps = new HashMap<Integer, ExtAppListItem>();
		this.mServerAvailableApps = new HashMap<Integer, ExtAppListItem>();
		this.mLocalAppsLoader = new ExtAppLocalAppsLoader(this);
		this.mRequestListener = new ExtAppListRequestListener(this);
		this.mUIHandler = new ExtAppsHandler(this);

		this.mIsEditMode = false;
		initUI();

		// Loading starts with the bundled plug-ins; the router and server lists are not requested
		// anywhere in onCreate.
		this.mWaittingType = ExtAppsConstant.WaittingType.LOCAL;
		this.mLocalAppsLoader.loadLocalExtApps(this);
	}

	@Override
	protected void onDestroy() {
		// The loader's executor is stopped before the activity is destroyed.
		this.mLocalAppsLoader.shutdownExecutor();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int key_code, KeyEvent event) {
		// Acts only on ACTION_DOWN. In edit mode on the installed tab, Back leaves edit mode
		// instead of closing.
		if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (mIsEditMode && (mTabHost.getCurrentTab() == 0)) {
				triggerInsalledViewMode(true);
			} else {
				backFinish();
			}
			return true;
		} else {
			return super.onKeyDown(key_code, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void retryLastOperate(ExtAppsConstant.WaittingType waittingType) {
		// An uninstall failure and a status-poll failure are both retried by sending the uninstall
		// request again, not by resuming the poll; other types are ignored.
		switch (waittingType) {
		case UNINSTALL:
		case INSTALL_STATUS:
			this.mWaittingType = ExtAppsConstant.WaittingType.UNINSTALL;
			ExtAppRequestHelper.getInstance().uninstallApp(
					this.mUninstallingAppId, this.mRequestListener);
			break;
		default:
			break;
		}

	}

	/**
	 * Opens a tapped plug-in: one that ships with the app starts its own screen, any other opens
	 * its detail screen.
	 */
	public void onAppSelected(Object item) {
		// Any item that is not an ExtAppListItem throws ClassCastException. A bundled plug-in with
		// no action class falls through to the detail screen.
		ExtAppListItem app = (ExtAppListItem) item;
		if (app.isLocal && app.onClickActionClass != null) {
			startActivity(new Intent().setClassName(this, app.onClickActionClass));
		} else {
			Intent intent = new Intent(this, ExtAppDetailActivity.class);
			// The detail screen reads the extras "appId" and "appName".
			intent.putExtra("appId", app.appId);
			intent.putExtra("appName", app.appName);
			startActivityForResult(intent, REQUEST_EXT_APP_DETAIL);
		}
	}

	/**
	 * true always leaves edit mode, false toggles it. The flag changes even when the fragment is
	 * not added, but the button text and the fragment mode are only updated when it is.
	 */
	public void triggerInsalledViewMode(boolean isExit) {
		if (isExit) {
			mIsEditMode = false;
		} else {
			mIsEditMode = !mIsEditMode;
		}
		if ((mInstalledAppsFragment != null)
				&& (mInstalledAppsFragment.isAdded())) {
			if (mIsEditMode) {
				mEditView.setText(R.string.common_complete);
				mInstalledAppsFragment.setMode(true);
			} else {
				mEditView.setText(R.string.common_edit);
				mInstalledAppsFragment.setMode(false);
			}
		}
	}

	public void uninstallApp(int extAppId) {
		this.mUninstallingAppId = extAppId;
		// The progress dialog stays up until handleUninstallSuc or handlerRequestError dismisses
		// it.
		ProgressBarUtil.showProgressDialog(this,
				R.string.ext_apps_uninstalling);
		this.mWaittingType = ExtAppsConstant.WaittingType.UNINSTALL;
		ExtAppRequestHelper.getInstance().uninstallApp(this.mUninstallingAppId,
				this.mRequestListener);
	}

	/**
	 * Pages come straight from the given list, so page index equals list index: 0 is the installed
	 * fragment and 1 is the all-apps fragment.
	 */
	public static final class ViewPagerAdapter extends
			FragmentPagerAdapter {
		final ExtAppsActivity mActivity;
		private ArrayList<BaseFragment> mFragments;

		public ViewPagerAdapter(ExtAppsActivity mActivity,
				FragmentManager fm,
				ArrayList fragments) {
			super(fm);
			this.mActivity = mActivity;
			this.mFragments = fragments;
		}

		@Override
		public int getCount() {
			return this.mFragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return this.mFragments.get(position);
		}
	}
}
