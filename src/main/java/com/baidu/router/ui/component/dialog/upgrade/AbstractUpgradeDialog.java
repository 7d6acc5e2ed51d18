package com.baidu.router.ui.component.dialog.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.model.upgrade.UpgradeRequest;
import com.baidu.router.ui.AppUpgradeActivity;
import com.baidu.router.ui.RomUpgradeActivity;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.router.util.upgrade.xlink.UpgradeFactoryXlink;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;

/**
 * Base of the update dialogs: the update info they show (mInfo), the optional listener told about
 * each button, and what the buttons do. The app update opens AppUpgradeActivity, the firmware
 * update RomUpgradeActivity; leaving a dialog that the app cannot run without signs out and
 * closes the app.
 */
public abstract class AbstractUpgradeDialog extends AbstractRouterDialogFragment {

    /**
     * Told about each button before its action runs.
     */
    public interface OnUpgradeClickListener {
        void onCloseClick();

        void onUpgradeAppButtonClick(View view);

        void onUpgradeRouterButtonClick(View view);

        void onUpgradeBothButtonClick(View view);

        void onCheck();
    }

    UpgradeInfoEntity mInfo;
    OnUpgradeClickListener mOnClickListener;
    private UpgradeRequest mUpgradingRequest;

    public void setOnUpgradeClickListener(OnUpgradeClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Remembers the upgrade this dialog stands for; onRouterUpgradingResulted ends it.
     */
    public void registerUpgradingStatusListener(UpgradeRequest request) {
        mUpgradingRequest = request;
    }

    protected void onRouterUpgradingResulted() {
        mUpgradingRequest = null;
    }

    final void upgradeApp() {
        if (mInfo == null || mFragmentActivity == null) {
            return;
        }
        AppUpgradeInfo apk = new AppUpgradeInfo();
        apk.error_code = 200;
        apk.url = mInfo.getAppUrl();
        apk.version = mInfo.getAppVersionName();
        apk.feature = mInfo.getAppDescription();
        Intent intent = new Intent(mFragmentActivity, AppUpgradeActivity.class);
        intent.putExtra("apk_info", apk.toString());
        mFragmentActivity.startActivity(intent);
    }

    final void upgradeRouter() {
        if (mInfo == null || mFragmentActivity == null) {
            return;
        }
        HardWareInfo hardWareInfo = UpgradeDataPool.getInstance().getHardWareInfo();
        Intent intent = new Intent(mFragmentActivity, RomUpgradeActivity.class);
        intent.putExtra("curversion", hardWareInfo != null ? hardWareInfo.FW_version : "");
        intent.putExtra("latestedversion", mInfo.getRouterVersionName());
        intent.putExtra("feature", mInfo.getRouterDescription());
        intent.putExtra("deviceid", LoginStateMachine.getInstance().getDeviceInfo().getDeviceId());
        mFragmentActivity.startActivity(intent);
    }

    /**
     * The app needs the new firmware, so the firmware goes first.
     */
    final void upgradeBoth() {
        upgradeRouter();
    }

    /**
     * Checks again; the answer opens the fitting dialog (UpgradeInfoRequestListener).
     */
    final void check() {
        if (mFragmentActivity != null) {
            new UpgradeFactoryXlink().createEngine().check(new UpgradeInfoRequestListener(mFragmentActivity));
        }
    }

    final void exitApp() {
        new Handler(Looper.getMainLooper()).post(new LogoutRunnable(this));
    }

    /**
     * Back leaves the dialog the way its close button does.
     */
    protected void setBackExit() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new BackKeyListener(this));
        }
    }

    final void backFinish() {
        dismiss();
        exitApp();
    }
}
