/*
 * Shows download tasks for one router device in two swipeable pages, a download-task page at
 * position 0 and an all-files page at position 1, and switches both between view mode and
 * multi-select edit mode. A TabHost and a ViewPager each get a listener built with this fragment.
 * The pager's adapter shows and hides the two existing child fragments instead of recreating them.
 * mCurrentTabpos chooses which child answers select-all, delete and item-count requests. The host
 * calls createViewAndFragments after onCreateView, then doLoadData; mode and list changes flow
 * back through DownloadListCallBack, and disk capacity updates are posted to the handler's thread.
 */
package com.baidu.router.ui.component;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.device.IDiskListenner;
import com.baidu.router.device.IVirtualWifi;
import com.baidu.router.device.WifiDiskInfo;
import com.baidu.router.device.WifiDiskManager;
import com.baidu.router.listener.DownloadChangedListener;
import com.baidu.router.listener.DownloadListCallBack;
import com.baidu.router.listener.ItemCheckListener;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

public class AggregateDownloadListFragment extends Fragment implements IDiskListenner,
        DownloadChangedListener, ItemCheckListener {

    private static final String TAG = "AggregateDownloadListFragment";
    
    /**
     * The same strings name the tab specs and the child fragments' tags, so findFragmentByTag can
     * recover children that FragmentManager recreated.
     */
    public static final String ALL_TAB_TAG = "all-tab";
    public static final String DOWNLOAD_TAB_TAG = "download-tab";

    /**
     * Values for mTabMode: VIEW_MODE browses, EDIT_MODE shows checkboxes and the delete bar.
     */
    public final static int VIEW_MODE = 1;
    public final static int EDIT_MODE = 2;

    private View mDeleteBtn = null;
    private ImageView mDeleteIcon = null;
    private TextView mDeleteTxt = null;

    private FileViewPagerListener mViewPagerListener = new FileViewPagerListener(this);
    private TabChangeListener mTabChangeListener = new TabChangeListener(this);

    /**
     * May be null; every use below checks it first.
     */
    DownloadListCallBack mCallBack = null;

    private ViewPagerAdapter mViewPagerAdapter;

    View mView;
    TabHost mTabHost;
    private TextView mTabText;
    private RelativeLayout mTabWidget;
    private RelativeLayout mDeviceStatus;
    private TextView mDeviceName;
    TextView mCapacity;

    DownLoadFileFragment mDownLoadFragment;
    AllFileFragment mAllFragment;

    // 0 是 mDownLoadFragment ; 1 是 mAllFragment
    int mCurrentTabpos = 0;
    
    String mDeviceId;
    public int mTabMode = VIEW_MODE;
    ViewPager mViewPager;

    /**
     * Becomes true after the first committed setup; later createViewAndFragments calls only rebind
     * the device id and bduss and reset the tabs.
     */
    public boolean hasInitFlag = false;
    
    /**
     * Bound to the thread that constructs the fragment; disk updates are posted here.
     */
    private Handler mMainHandler = new Handler();

    private final float DISK_UNIT = 1024.0F;

    /**
     * Written by the host activity; while true, the first-time setup in createViewAndFragments
     * does nothing.
     */
    public boolean isPaused = false;

    
    /**
	 * 
	 * destroy disk info listenner
	 */
	private void destroyCapacityListenner() {
		// Unregisters only when a device id is set and the manager returns disk info for it.
		if(!TextUtils.isEmpty(mDeviceId)){
			WifiDiskInfo wifiDisk = WifiDiskManager.getInstance().getDiskInfo(
					mDeviceId);
			if (wifiDisk != null) {
				wifiDisk.unregistListenner(this);
			}
		}
	}

    /**
     * Clears both clickable and enabled, so the button neither reacts nor looks active.
     */
    private void disableDeleteBtn() {
        mDeleteBtn.setClickable(false);
        mDeleteBtn.setEnabled(false);
    }

    private void enableDeleteBtn() {
        mDeleteBtn.setClickable(true);
        mDeleteBtn.setEnabled(true);
    }

    /**
     * Applies to the child on the current tab: 0 is the download page, anything else the all-files
     * page.
     */
    private void selectedAll() {
        if (mCurrentTabpos == 0) {
            mDownLoadFragment.selectedAll();
        } else {
            mAllFragment.selectedAll();
        }
    }

    private void setupAllFileTab() {
        // mTabWidget and mTabText are overwritten on each tab setup, so after onCreateView they
        // refer to this all-files indicator.
        mTabWidget = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.download_list_tabwidget_layout, null);
        mTabText = (TextView) mTabWidget.findViewById(R.id.all_file_text);
        mTabText.setText(getString(R.string.filelist_text));

        TabHost.TabSpec tab2 = mTabHost.newTabSpec(ALL_TAB_TAG);
        tab2.setIndicator(mTabWidget);
        tab2.setContent(new TabContentFactory(getActivity().getApplicationContext()));
        mTabHost.addTab(tab2);
    }
    
    
	/**
	 * init disk info listenner 
	 */
	private void setupCapacityListenner() {
		// Registers for disk info of the current device; an empty id skips registration.
		if(!TextUtils.isEmpty(mDeviceId)){
			WifiDiskInfo wifiDisk = WifiDiskManager.getInstance()
					.forceGetDiskInfo(mDeviceId);
			wifiDisk.registListenner(this);
		}
	}

    private void setupDownLoadTab() {
        // Added before the all-files tab so that tab index 0 matches pager position 0.
        mTabWidget = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.download_list_tabwidget_layout, null);
        mTabText = (TextView) mTabWidget.findViewById(R.id.all_file_text);
        mTabText.setText(getString(R.string.remotedownload_text));

        TabHost.TabSpec tab1 = mTabHost.newTabSpec(DOWNLOAD_TAB_TAG);
        tab1.setIndicator(mTabWidget);
        tab1.setContent(new TabContentFactory(getActivity().getApplicationContext()));
        mTabHost.addTab(tab1);
    }

    final void showAlertDialog() {
        // The selected count from the current tab's child is formatted into the dialog message;
        // the button listener receives this fragment.
        int size = 0;
        if (mCurrentTabpos == 0) {
            size = mDownLoadFragment.getSelectedItemCount();
        } else {
            size = mAllFragment.getSelectedItemCount();
        }

        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(getActivity())
                .setTitle(R.string.remote_download_del_task)
                .setMessage(getString(R.string.remote_download_alert_message, size))
                .setButtonTextLeft(R.string.got_cancel).setButtonTextRight(R.string.got_ok);

        dialog.setOnButtonClickListener(new DeleteDialogButtonListener(this));
        dialog.setAnimation(R.style.dialogWindowAnim);
        dialog.show();
    }

    private void unSelectedAll() {
        if (mCurrentTabpos == 0) {
            mDownLoadFragment.unSelectedAll();
        } else {
            mAllFragment.unSelectedAll();
        }
    }

    public void changeSelectedItem() {
        // Toggles selection. For example, 3 of 5 selected selects all, and 5 of 5 clears all; a
        // count above the total changes nothing.
        int allSize = 0;
        if (mCurrentTabpos == 0) {
            allSize = mDownLoadFragment.getAllItemCount();
        } else {
            allSize = mAllFragment.getAllItemCount();
        }

        int size = 0;
        if (mCurrentTabpos == 0) {
            size = mDownLoadFragment.getSelectedItemCount();
        } else {
            size = mAllFragment.getSelectedItemCount();
        }
        if (size == allSize) {
            unSelectedAll();
        } else if (size < allSize) {
            selectedAll();
        }
    }
    
    public void createViewAndFragments(String deviceId,String deviceName,String bduss){
    	// The old listener is removed before mDeviceId changes, so unregistration targets the
    	// previous device.
    	destroyCapacityListenner();
    	this.mDeviceId = deviceId;
    	setupCapacityListenner();
    	
    	if (mCallBack!=null) {
			// The right button stays disabled until onChanged reports a non-empty list for the
			// current tab.
			mCallBack.disableRightBtn();
		}
    	
    	// Rebind path: the children already exist, so they only get the new device and bduss,
    	// return to the first tab and leave edit mode.
    	if(hasInitFlag){
    		mDeviceName.setText("设备: " + deviceName);
    		
    		mAllFragment.setDeviceId(deviceId);
    		mAllFragment.setBduss(bduss);
    		
    		mDownLoadFragment.setDeviceId(deviceId);
    		mDownLoadFragment.setBduss(bduss);
    		
    		//reset all
    		mTabHost.setCurrentTab(0);
    		exitEditMode();
    		
    	}else if(!isPaused){
    		// findfragment
	        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	    	// First-time path, reached only when not paused. The children are looked up by tag
	    	// first so recreated fragments are not added twice.
	    	FragmentTransaction transaction = fragmentManager.beginTransaction();
	    	
	    	/**
	    	 * 设备信息
	    	 */
	    	mDeviceName.setText("设备: " + deviceName);
			mCapacity.setText("容量: " );
			
	    	// Children found by tag are used as they are; only newly created ones get the
	    	// listeners, device id and bduss below.
	    	mAllFragment = (AllFileFragment)fragmentManager.findFragmentByTag(ALL_TAB_TAG);
	        mDownLoadFragment = (DownLoadFileFragment)fragmentManager
	                            .findFragmentByTag(DOWNLOAD_TAB_TAG);
	        
	        if (mAllFragment == null) {
	        	mAllFragment = new AllFileFragment();
	        	mAllFragment.setOnItemCheckListener(this);
	        	mAllFragment.setDeviceId(deviceId);
	        	mAllFragment.setBduss(bduss);
	        	mAllFragment.setDownloadChangedListener(this);
	        	mAllFragment.setIsCurrentPage(false);
	            transaction.add(R.id.viewpager_home, mAllFragment, ALL_TAB_TAG);
	        }
	        if (mDownLoadFragment == null) {
	        	mDownLoadFragment = new DownLoadFileFragment();
	        	mDownLoadFragment.setOnItemCheckListener(this);
	        	mDownLoadFragment.setDeviceId(deviceId);
	        	mDownLoadFragment.setBduss(bduss);
	        	mDownLoadFragment.setDownloadChangedListener(this);
	        	// The download page starts as the current page, matching the pager's initial
	        	// position 0.
	        	mDownLoadFragment.setIsCurrentPage(true);
	            transaction.add(R.id.viewpager_home, mDownLoadFragment, DOWNLOAD_TAB_TAG);
	        }
	        // If the flag was set meanwhile, nothing is committed and hasInitFlag stays false, so
	        // a later call repeats the setup.
	        if(!isPaused) {
                hasInitFlag = true;
                transaction.commitAllowingStateLoss();
                // Pending transactions run at once so the children are added before the adapter
                // refresh maps them to positions.
                fragmentManager.executePendingTransactions();
                mViewPagerAdapter.notifyDataSetChanged();
                // exit eidtmode。
                exitEditMode();
            }
    	}
    }

    protected void doDeleteTask() {
        // Deletes the checked tasks in the child for the current tab.
        if (mCurrentTabpos == 0) {
            mDownLoadFragment.deleteCheckedTask();
        } else {
            mAllFragment.deleteCheckedTask();
        }
    }

    public void doLoadData() {
        // Only the download page loads, and only once it exists and a device id is set.
        if (mDownLoadFragment != null && !TextUtils.isEmpty(this.mDeviceId)) {
            mDownLoadFragment.startLoading();
        }
    }

    /**
     * 退出多选编辑模式
     */
    public void exitEditMode() {
    	// Needs both children and the views from onCreateView. The children return to normal mode
    	// and the delete bar is hidden and disabled; the callback then refreshes the title bar and
    	// shows the tabs.
    	mTabMode = VIEW_MODE;
        mAllFragment.switchNormalMode();
        mDownLoadFragment.switchNormalMode();
        mDeleteBtn.setVisibility(View.GONE);
        disableDeleteBtn();
        if (mCallBack != null) {
            mCallBack.updateTitleBar();
            mCallBack.showTabWidget();
        }
    }

    public AllFileFragment getAllFileFragment() {
        return mAllFragment;
    }

    public String getCurrentTab() {
        // Returns DOWNLOAD_TAB_TAG or ALL_TAB_TAG for the selected tab.
        return mTabHost.getCurrentTabTag();
    }

    public DownLoadFileFragment getDownLoadFileFragment() {
        return mDownLoadFragment;
    }
    
	public void goEditMode() {
		// The mode is set before the callback so updateTitleBar sees EDIT_MODE. The delete bar
		// appears but stays disabled until onItemCheckChanged finds a selection.
		mTabMode = EDIT_MODE;
		mDownLoadFragment.switchMultiPickMode();
		mAllFragment.switchMultiPickMode();
		mDeleteBtn.setVisibility(View.VISIBLE);
		if (mCallBack != null) {
			mCallBack.updateTitleBar();
			mCallBack.hideTabWidget();
		}
	}

    @Override
    public void onChanged(List<DownloadInfo> downloadingList, int tabPosition) {
        // Ignores reports from the other page and any report during edit mode. For example, a list
        // from position 1 while position 0 is shown changes nothing.
        if (mCurrentTabpos == tabPosition && mTabMode==AggregateDownloadListFragment.VIEW_MODE) {
            if (mCallBack != null) {
                // A non-empty list enables the right button and a null or empty list disables it.
                if (downloadingList != null && downloadingList.size() > 0) {
                    mCallBack.enableRightBtn();
                } else {
                    mCallBack.disableRightBtn();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	RouterLog.d(TAG, "onCreateVeiw");
    	
        // The inflated view holds the delete bar, TabHost, device status texts and ViewPager that
        // later calls depend on.
        mView = inflater.inflate(R.layout.download_list_layout, container, false);

        mDeleteBtn = mView.findViewById(R.id.download_list_delete_stack);
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setEnabled(false);
        mDeleteBtn.setOnClickListener(new DeleteButtonClickListener(this));
        disableDeleteBtn();

        mTabHost = (TabHost) mView.findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(mTabChangeListener);
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_widget_divider);
        
        mDeviceStatus = (RelativeLayout) mView.findViewById(R.id.device_status);
        mDeviceName = (TextView)mView.findViewById(R.id.all_file_text);
        mCapacity = (TextView)mView.findViewById(R.id.device_filesize);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_home);

        // The adapter takes its FragmentManager from the host activity, so this needs an attached
        // fragment.
        mViewPagerAdapter = new ViewPagerAdapter(this);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(mViewPagerListener);

        // The download tab goes first so that tabs and pager positions line up.
        setupDownLoadTab();
        setupAllFileTab();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disk listener is removed so no further updates reach this fragment.
        destroyCapacityListenner();
    }

    @Override
    public void onDiskInfoArrive(IVirtualWifi vwifi, final WifiDiskInfo disk, boolean needupdate) {
    	// main thread update the ui
    	mMainHandler.post(new DiskInfoUpdateRunnable(this,disk));
    }

    @Override
    public void onItemCheckChanged() {
        // Counts come from the current tab's child.
        int allSize = 0;
        if (mCurrentTabpos == 0) {
            allSize = mDownLoadFragment.getAllItemCount();
        } else {
            allSize = mAllFragment.getAllItemCount();
        }

        int size = 0;
        if (mCurrentTabpos == 0) {
            size = mDownLoadFragment.getSelectedItemCount();
        } else {
            size = mAllFragment.getSelectedItemCount();
        }
        // For example, 0 of 4 selected disables delete and offers "select all", and 4 of 4 enables
        // delete and offers "unselect all".
        if (size <= 0) {
            disableDeleteBtn();
        } else {
            enableDeleteBtn();
        }

        if (allSize == size) {
            if (mCallBack != null) {
                mCallBack.updateTitleBarForMultiPick(size, getString(R.string.unselect_all_text));
            }
        } else if (size < allSize) {
            if (mCallBack != null) {
                mCallBack.updateTitleBarForMultiPick(size, getString(R.string.select_all_text));
            }
        }
    }

    public void setDownloadListCallBack(DownloadListCallBack callback) {
        // Set by the host activity when the fragment attaches.
        mCallBack = callback;
    }

    @SuppressWarnings("deprecation")
    public static final class ViewPagerAdapter extends PagerAdapter {
        final AggregateDownloadListFragment fragment ;
        private Fragment currentPrimaryFragment;
        private FragmentTransaction currentTransaction = null;
        private final FragmentManager fragmentManager;

        ViewPagerAdapter(AggregateDownloadListFragment f){
            fragment = f;
            FragmentActivity activity = fragment.getActivity();
            // Null when the fragment has no activity yet; the other methods then have no manager
            // to use.
            fragmentManager = activity != null && activity instanceof FragmentActivity ?
                    activity.getSupportFragmentManager() : null  ;
        }
    
        private Fragment getFragmentAt(int position) {
            // Position 0 is the download page, 1 the all-files page, and any other position gives
            // null.
            if (position == 0) {
                return fragment.mDownLoadFragment;
            } else if (position == 1) {
                return fragment.mAllFragment;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            if (object != null) {
                // Hides instead of removing, so the child keeps its state and view.
                currentTransaction.hide((Fragment)object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (currentTransaction != null) {
                // Commits the batch and runs it at once, then clears it so the next update starts
                // a new transaction.
                currentTransaction.commitAllowingStateLoss();
                currentTransaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged the children keep positions 0 and 1; any other object
            // returns POSITION_NONE and is dropped.
            if (object == fragment.mDownLoadFragment) {
                return 0;
            }
            if (object == fragment.mAllFragment) {
                return 1;
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            Fragment fragment = getFragmentAt(position);
            if (fragment != null) {
                currentTransaction.show(fragment);
                // Only the current primary page is marked visible to the user.
                fragment.setUserVisibleHint(fragment == currentPrimaryFragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page to its view by comparing it with the fragment's root view.
            return object != null && ((Fragment)object).getView() == view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Acts only when the primary page changes: the visibility hint moves to the new page
            // and each child's current-page flag follows the position.
            if (currentPrimaryFragment != fragment) {
                if (currentPrimaryFragment != null) {
                    currentPrimaryFragment.setUserVisibleHint(false);
                }
                if (fragment != null && fragment.isAdded()) {
                    fragment.setUserVisibleHint(true);
                }
                currentPrimaryFragment = fragment;
                if(this.fragment.mDownLoadFragment != null ){
                    this.fragment.mDownLoadFragment.setIsCurrentPage(position == 0);
                }
                if(this.fragment.mAllFragment != null) {
                    this.fragment.mAllFragment.setIsCurrentPage(position == 1);
                }
            }
        }
    }
}
