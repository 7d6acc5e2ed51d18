/*
 * Formats the disk of one router. The device id comes from the "deviceid" intent extra, and the
 * matching device object is fetched from RouterBasicInfoManager. That object is bound to the
 * shared AsyncBaiduRouter client and given RouterFormatDiskListener. The format button only opens
 * a DongleAlert whose buttons are wired to the dismiss and confirm listeners. doFormatDisk sends
 * the request with the stored token. A missing device id logs an error and finishes before
 * anything is registered, which is why onDestroy checks for null.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.IRouterBasicInfoListener;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

public class RouterFormatActivity extends SettingBaseActivity {
    private static final String TAG = "RouterFormatActivity";
    Handler mMainHandler = new Handler();
    private String mBduss;
    private String mDeviceId;
    private RouterBasicInfoManager mRouterBasicInfoManager;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    private RouterBasicInfo mRouterBasicInfo;
    /**
     * Created with the activity; the same instance is registered in onCreate and must be the one
     * passed to unregisteListener in onDestroy.
     */
    private IRouterBasicInfoListener mRouterBasicInfoListener = new RouterFormatDiskListener(this);
    protected DongleAlert mAlertDialog = null;

    /**
     * The DongleAlert is created once and reused; each call resets its title, content and both
     * buttons before showing it again.
     */
    private void showAlertDialog(String title, String content) {
        if (mAlertDialog == null) {
            mAlertDialog = new DongleAlert(this);
        }
        mAlertDialog.setAlertTitle(title);
        mAlertDialog.setAlertContent(content);
        mAlertDialog.setlftButton(getString(R.string.dialog_button_cancel), new RouterFormatDismissClickListener(this));
        mAlertDialog.setrghtButton(getString(R.string.dialog_button_confirm), new RouterFormatConfirmClickListener(this));
        mAlertDialog.show();
    }

    protected void doFormatDisk() {
        // Uses the device object bound in onCreate, so it only works after onCreate received a
        // non-empty device id; the last two arguments are the fixed values "0" and an empty
        // string.
        mRouterBasicInfo.formatDisk(mBduss, "0", "");
    }

    /**
     * Only asks: Confirm in the alert sends the format, Cancel sends nothing.
     */
    public void doFormatDiskClick(View v) {
        showAlertDialog(getString(R.string.info), getString(R.string.format_disk_msg));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_router_format_layout);

        // The title bar is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding it again would give a second copy.
        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.router_disk_format);
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, titleBarFragment).commit();
        }

        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        mRouterBasicInfoManager = RouterBasicInfoManager.getInstance();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        // An empty or null id ends the screen at once; the return skips binding and listener
        // registration, so mRouterBasicInfo stays null.
        if (!TextUtils.isEmpty(mDeviceId)) {
            mRouterBasicInfo = (RouterBasicInfo) mRouterBasicInfoManager.forceGetDevice(mDeviceId);
        } else {
            RouterLog.e(TAG, "deviceId is empty");
            finish();
            return;
        }

        mRouterBasicInfo.setAsyncBaiduRouter(mAsyncBaiduRouter);
        mRouterBasicInfo.registeListener(mRouterBasicInfoListener);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early on an empty device id.
        if (mRouterBasicInfo != null) {
            mRouterBasicInfo.unregisteListener(mRouterBasicInfoListener);
        }
        super.onDestroy();
    }
}
