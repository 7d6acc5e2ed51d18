/*
 * Shows the remote download list for the device reported by LoginStateMachine, hosting an
 * AggregateDownloadListFragment and driving a title bar whose back, left and right buttons switch
 * between viewing and multi-select editing. onAttachFragment stores the fragment and hands it the
 * callback object, and the fragment reports back through that object. onCreate builds the title
 * bar, reads the "bduss" extra, then asks the fragment to set up its tabs and load data for the
 * device. The pause state is copied into the fragment in onCreate, onPause and onResume, and the
 * back key leaves edit mode before it finishes the activity.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.listener.DownloadListCallBack;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.ui.component.AggregateDownloadListFragment;
import com.baidu.router.ui.component.TitleBar;
import com.baidu.router.util.RouterLog;

public class RemoteDownloadActivity extends BaseActivity {
    private static final String TAG = "DownloadListActivity";
    private static final long EXIT_TIMEOUT = 3000;

    private TitleBar mTitleBar = null;
    private ImageView mBackBtn = null;
    private Button mLeftBtn;
    private Button mRightBtn = null;
    private long mExitTime = 0;

    /**
     * Selection counts above this are shown as "+" in the title, e.g. 120 selected items display
     * as "(99+)".
     */
    private final int MAX_SELECTED_COUNT = 99;

    private Animation myAnimationRotate = null;

    /**
     * Filled from the "bduss" intent extra in processRequestAction and then passed to the
     * fragment; it stays null when the extra is absent.
     */
    private String mBduss;
    private boolean isPaused = false;
    /**
     * Created with the field so that it already exists when onAttachFragment hands it to the
     * fragment.
     */
    private DownloadListCallBack mCallBack = new ActivityDownloadListCallBack(this);
    
    /**
     * Assigned only in onAttachFragment, so it stays null until an AggregateDownloadListFragment
     * attaches.
     */
    AggregateDownloadListFragment mDownloadListFragment ;
    
    /**
     * Reads the fragment's mTabMode, so the fragment must be attached. View mode shows the back
     * button and an "edit" right button and hides the left button; edit mode hides back, shows the
     * left button and turns the right button into "cancel". Any other mode only touches the left
     * view.
     */
    final void doUpdateTitleBar() {
        mTitleBar.setLeftViewVisibility(View.VISIBLE);
        if (mDownloadListFragment.mTabMode == AggregateDownloadListFragment.VIEW_MODE) {
            mTitleBar.setRightBtnVisibility(View.VISIBLE);
            mTitleBar.setCenterTitleText(getString(R.string.remote_download_title));
            mTitleBar.setRightBtnTitleText(getString(R.string.edit_text));
            mTitleBar.setLeftBtnTitleText(getString(R.string.select_all_text));
            mTitleBar.setLeftBtnVisibility(View.GONE);
            mTitleBar.setBackBtnVisibility(View.VISIBLE);
            mTitleBar.setClickable(true);
        
        } else if (mDownloadListFragment.mTabMode == AggregateDownloadListFragment.EDIT_MODE) {
            mTitleBar.setCenterTitleVisibility(View.VISIBLE);
            mTitleBar.setRightBtnVisibility(View.VISIBLE);
            mTitleBar.setLeftBtnVisibility(View.VISIBLE);
            mTitleBar.setBackBtnVisibility(View.GONE);
            mTitleBar.setCenterTitleText(getString(R.string.choose_file));
            mTitleBar.setRightBtnTitleText(getString(R.string.cancel_text));
        }
    }

    private void processRequestAction(Intent intent) {
        intent.getAction();
        mBduss = intent.getStringExtra("bduss");
    }

    /**
     * The transition override has to follow finish() so the slide animations apply to this exit.
     */
    public void backFinish() {
        finish();
        overridePendingTransition(R.anim.catshome_slide_in_from_left,
                R.anim.catshome_slide_out_to_right);

    }

    protected void doDisableRightBtn() {
    }

    protected void doEnableRightBtn() {
        mRightBtn.setClickable(true);
    }

    /**
     * Runs only while the activity is not finishing and the fragment is attached. The fragment
     * first sets up or rebinds its tabs for the device, then doLoadData starts loading.
     */
    protected void doShowDownloadList(String devId, String devName) {
        if(!isFinishing() && ( mDownloadListFragment != null 
                || (mDownloadListFragment != null && !mDownloadListFragment.hasInitFlag) )) {
            mDownloadListFragment.createViewAndFragments(devId, devName, mBduss);
            mDownloadListFragment.doLoadData();
        }
    }

    protected void doStartLoadAnimation() {
    }

    protected void doStopLoadAnimation() {
    }

    /**
     * For example, size 5 gives the choose-file title followed by "(5)". leftText is the label
     * chosen by the fragment, which is "unselect all" when every item is selected.
     */
    protected void doUpdateTitleBarForMultiPick(int size, String leftText) {
        if (size > MAX_SELECTED_COUNT) {
            mTitleBar.setCenterTitleText(getString(R.string.choose_file)
                    + "(" + MAX_SELECTED_COUNT + "+)");
        } else {
            mTitleBar.setCenterTitleText(getString(R.string.choose_file)
                    + "(" + size + ")");
        }
        mTitleBar.setLeftBtnTitleText(leftText);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        RouterLog.d(TAG, "attach fragment is:"+fragment);
        if (fragment instanceof AggregateDownloadListFragment) {
            mDownloadListFragment = (AggregateDownloadListFragment)fragment;
            mDownloadListFragment.setDownloadListCallBack(mCallBack);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPaused = false;
        // The fragment's flag is cleared only if the fragment is already attached at this point.
        if(mDownloadListFragment != null) {
            mDownloadListFragment.isPaused = false;
        }
        setContentView(R.layout.remote_download_layout);
        
        myAnimationRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        myAnimationRotate.setInterpolator(lin);

        mTitleBar = (TitleBar) findViewById(R.id.common_title_bar);
        mTitleBar.setCenterTitleVisibility(View.VISIBLE);
        mTitleBar.setLeftViewVisibility(View.VISIBLE);
        mTitleBar.setRightBtnVisibility(View.GONE);
        mTitleBar.setCenterTitleText(getString(R.string.remote_download_title));
        
        mBackBtn = mTitleBar.getBackBtn();
        mBackBtn.setOnClickListener(new BackButtonClickListener(this));

        mLeftBtn = mTitleBar.getLeftBtn();
        mLeftBtn.setText(R.string.select_all_text);
        mLeftBtn.setOnClickListener(new LeftButtonClickListener(this));

        mRightBtn = mTitleBar.getRightBtn();
        mRightBtn.setText(R.string.edit_text);
        mRightBtn.setOnClickListener(new RightButtonClickListener(this));
        // The intent is read before doShowDownloadList so that mBduss is set when it is passed on.
        processRequestAction(getIntent());

        DeviceData.DeviceInfo info = LoginStateMachine.getInstance().getDeviceInfo();
        // Without device info, empty strings are passed; the fragment then skips disk listening
        // and doLoadData skips loading.
        String deviceID = info != null ? info.getDeviceId() : "";
        String deviceName = info != null ? info.getDeviceName() : "";
        doShowDownloadList(deviceID, deviceName);
    }

    @Override
    protected void onDestroy() {
        RouterLog.d(TAG, "destroy");
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//当已经进入多选编辑状态时，按返回键退出多选编辑状态。
    	if(mDownloadListFragment != null 
        && mDownloadListFragment.mTabMode == AggregateDownloadListFragment.EDIT_MODE
        && KeyEvent.KEYCODE_BACK == keyCode){
    		mDownloadListFragment.exitEditMode();
    		return true;
    	}else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
    		backFinish();
    		return true;
    	}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // While the flag is true, the fragment's first-time setup in createViewAndFragments skips
        // committing its transaction.
        isPaused = true;
        if(mDownloadListFragment != null) {
            mDownloadListFragment.isPaused = true;
        }
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        isPaused = false;
        if(mDownloadListFragment != null) {
            mDownloadListFragment.isPaused = false;
        }
        super.onResume();
        StatService.onResume(this);
    }
}
