/*
 * Factory-resets one router. It reads the "deviceid" extra, fetches that device from
 * RouterBasicInfoManager, binds the shared router client to it and registers
 * ResetBasicInfoListener. The reset button's ResetButtonClickListener and doResetClick both have a
 * path to a cancel/confirm dialog handled by ResetAlertClickListener. doExitApp schedules
 * ResetExitAppRunnable on the main handler two seconds later. The layout's pull-to-refresh view is
 * set to LOAD_ONLY mode at the end of setup.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.IRouterBasicInfoListener;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class RouterResetActivity extends SettingBaseActivity {
    private static final String TAG = "RouterResetActivity";
    private static final long DELAY_TIMES = 5000;
    Handler mMainHandler = new Handler();
    private Button mResetBtn;
    private PullToRefreshLayout mPull;
    private String mDeviceId;
    /**
     * Package-visible, like mRouterBasicInfo and mMainHandler, so other classes in this package
     * can read them directly.
     */
    String mBduss;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    private RouterBasicInfoManager mRouterBasicInfoManager;
    RouterBasicInfo mRouterBasicInfo;
    private IRouterBasicInfoListener mRouterBasicInfoListener;

    final void doExitApp(final RouterResetActivity ctx) {
        // Posts with a fixed 2000 ms delay on the main-thread handler; the runnable receives both
        // this activity and ctx.
        mMainHandler.postDelayed(new ResetExitAppRunnable(this, ctx), 2000L);
    }

    private void showAlertDialog(String title, String content) {
        // A new dialog is built on each call; its right, confirming button uses the one-button
        // selector background.
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(this)
                .setTitle(title).setMessage(content).setButtonTextLeft(R.string.dialog_button_cancel)
                .setButtonTextRight(R.string.dialog_button_confirm)
                .setButtonBackgroundRight(R.drawable.dialog_fragment_one_button_selector);
        dialog.setOnButtonClickListener(new ResetAlertClickListener(this));
        dialog.setAnimation(R.style.Dialog_Anim);
        dialog.show();
    }

    protected void doResetClick(View v) {
        showAlertDialog(getString(R.string.info), getString(R.string.reset_msg));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_router_reset_layout);

        mResetBtn = (Button) findViewById(R.id.reset_button);
        mResetBtn.setOnClickListener(new ResetButtonClickListener(this));
        // The title bar is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one.
        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.router_reset);
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, titleBarFragment).commit();
        }

        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        mRouterBasicInfoManager = RouterBasicInfoManager.getInstance();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        // An empty id logs, finishes and returns, so the listener and pull view are never set up
        // and onDestroy skips unregistering.
        if (!TextUtils.isEmpty(mDeviceId)) {
            mRouterBasicInfo = (RouterBasicInfo) mRouterBasicInfoManager.forceGetDevice(mDeviceId);
        } else {
            RouterLog.e(TAG, "deviceId is empty");
            finish();
            return;
        }

        mRouterBasicInfo.setAsyncBaiduRouter(mAsyncBaiduRouter);

        mRouterBasicInfoListener = new ResetBasicInfoListener(this);
        mRouterBasicInfo.registeListener(mRouterBasicInfoListener);

        mPull = (PullToRefreshLayout) findViewById(R.id.layout_reset);
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
    }

    @Override
    protected void onDestroy() {
        // Both are null when onCreate returned early.
        if (mRouterBasicInfo != null && mRouterBasicInfoListener != null) {
            mRouterBasicInfo.unregisteListener(mRouterBasicInfoListener);
        }

        super.onDestroy();
    }
}
