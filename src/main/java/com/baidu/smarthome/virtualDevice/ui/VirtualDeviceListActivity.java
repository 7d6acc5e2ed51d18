/*
 * Hosts the smart-home device list: a title bar fragment and a VirtualDeviceListFragment, switched
 * together between view and edit mode. Without a BDUSS it sends the user to StartupActivity and
 * closes. EditClickListener and LeftClickListener call back into changeViewMode, and back press
 * leaves edit mode before closing the screen. A result carrying NEED_REFRESH_RESULT_TOKEN reloads
 * the list.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.StartupActivity;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.ui.component.TitleBarFragment;
import com.baidu.smarthome.ui.component.TitleBarFragment.Args;
import com.baidu.smarthome.util.SmartHomeUtil;

public class VirtualDeviceListActivity extends FragmentActivity {

    private final String TAG = "TestVirtualDeviceActivity";
    public static final int VIEW_MODE = 0;
    public static final int EDIT_MODE = 1;

    /**
     * Public and read by the fragment and click listeners; it must be updated before the fragments
     * are told to change, as changeViewMode does.
     */
    public int mEditMode = VIEW_MODE;
    TitleBarFragment mTitleBarFragment;
    VirtualDeviceListFragment mVirtualDeviceListFragment;

    /**
     * Both listeners hold this activity, so they are attached to the title bar again in every
     * onCreate.
     */
    View.OnClickListener mEditClickListener = new EditClickListener(this);

    View.OnClickListener mLeftClickListener = new LeftClickListener(this);

    /**
     * Entering edit mode needs a finished refresh and at least one device; with zero devices or a
     * refresh running the call returns without touching either fragment. Leaving edit mode is
     * always allowed.
     */
    public void changeViewMode() {

        if (mEditMode == VIEW_MODE) {
            if (!mVirtualDeviceListFragment.isFreshing()
                    && mVirtualDeviceListFragment.getDeviceCount() > 0) {
                mEditMode = EDIT_MODE;
            } else {
                return;
            }
        } else {
            mEditMode = VIEW_MODE;
        }

        // mEditMode already holds the new mode here, which the list fragment reads to enable or
        // disable pull-to-refresh.
        mVirtualDeviceListFragment.changeViewMode();
        mTitleBarFragment.changeViewMode();
    }

    public int getViewMode() {
        return mEditMode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidLog.d(TAG, "onActivityResult");
        // Only result code NEED_REFRESH_RESULT_TOKEN triggers a reload. The fragment field can be
        // null.
        if ((resultCode == SmartHomeUtil.NEED_REFRESH_RESULT_TOKEN)
                && (mVirtualDeviceListFragment != null)) {
            mVirtualDeviceListFragment.reLoad();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first leaves edit mode and keeps the activity open; only a press in view mode
        // closes it.
        if (mEditMode == EDIT_MODE) {
            changeViewMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bduss = AccountUtils.getInstance().getBduss();
        // The return stops onCreate so no layout or fragments are set up for a finishing activity.
        if (TextUtils.isEmpty(bduss)) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), StartupActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_virtual_device_list);
        // Fragments are created only on a fresh start. After recreation the two fields are taken
        // from the restored fragments.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mTitleBarFragment = TitleBarFragment.newInstance(TitleBarFragment.Args.build()
                    .setBackground(R.color.smarthome_title_bar_bg)
                    .setTitle(RouterApplication.getInstance().getString(R.string.activity_main))
                    );
            fragmentTransaction.add(R.id.title_action_bar, mTitleBarFragment);
            // The new title bar gets both listeners right after creation, before the transaction
            // commits.
            mTitleBarFragment.setEditClickListener(mEditClickListener);
            mTitleBarFragment.setLeftClickListener(mLeftClickListener);

            mVirtualDeviceListFragment = VirtualDeviceListFragment.newInstance();
            fragmentTransaction.add(R.id.smart_device_list_container, mVirtualDeviceListFragment);

            fragmentTransaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mTitleBarFragment = (TitleBarFragment) fragmentManager
                    .findFragmentById(R.id.title_action_bar);
            // The restored fragments come from saved state but the listeners are new objects bound
            // to this instance, so they are set again.
            mTitleBarFragment.setEditClickListener(mEditClickListener);
            mTitleBarFragment.setLeftClickListener(mLeftClickListener);
            mVirtualDeviceListFragment = (VirtualDeviceListFragment) fragmentManager
                    .findFragmentById(R.id.smart_device_list_container);
        }
        AndroidLog.d(TAG, "lalal");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
