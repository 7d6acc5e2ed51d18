/*
 * Main screen that, when a stored BDUSS token is present, starts the push service bound to that
 * token and registers a custom notification layout under builder id 1. Certificate verification
 * then runs whether or not a token exists, and its result goes to RouterVerifyResultListener. The
 * back key uses a two-press exit: a press more than three seconds after the last counted one only
 * shows a toast and records the time, and a press inside that window closes the whole application.
 * A new intent with BUNDLE_SHOW_LOGIN_DIALOG set to true opens the account dialog on the running
 * instance. Resume and pause are reported to the statistics service.
 */
package com.baidu.router.ui;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.bdcvf.CertVerifier;
import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.component.dialog.DialogFragmentAccountOpen;
import com.baidu.router.util.ui.ToastUtil;

public class RouterActivity extends BaseActivity {
    /**
     * Boolean extra read in onNewIntent; when it is absent it defaults to false and no dialog is
     * shown.
     */
    public static final String BUNDLE_SHOW_LOGIN_DIALOG = "BUNDLE_SHOW_LOGIN_DIALOG";
    private static final long EXIT_TIMEOUT = 3000L;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always fall into the toast branch.
     */
    private long mExitTime = 0L;

    private void showLoginDialog() {
        DialogFragmentAccountOpen.build(this).show();
    }

    public void backFinish() {
        // Example: a press at t=10000 with mExitTime 0 gives 10000 > 3000, so the toast shows and
        // 10000 is stored. A press at 12000 gives 2000, which is inside the window, so the app
        // closes. A press at 14000 instead gives 4000, which restarts the window.
        if (System.currentTimeMillis() - this.mExitTime > EXIT_TIMEOUT) {
            ToastUtil.getInstance().showToast(R.string.exit_app_timeout);
            this.mExitTime = System.currentTimeMillis();
        } else {
            BaseActivity.closeApplication();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An empty or null token skips all push and notification setup, but the certificate check
        // below still runs.
        if (!TextUtils.isEmpty(AccountUtils.getInstance().getBduss())) {
            PushManager.startWork(getApplicationContext(),
                    "YOUR_PUSH_APP_ID", AccountUtils.getInstance().getBduss());   // 百度推送服务
            // Layout, view and drawable ids are looked up by name at runtime; getIdentifier
            // returns 0 for a name it cannot find.
            Resources resource = getResources();
            String pkgName = getPackageName();
            //自定义通知样式
            CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                    getApplicationContext(),
                    resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                    resource.getIdentifier("notification_icon", "id", pkgName),
                    resource.getIdentifier("notification_title", "id", pkgName),
                    resource.getIdentifier("notification_text", "id", pkgName));
            cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL); //设置自定义通知的Flags
            cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND); //设置铃声与震动
            cBuilder.setStatusbarIcon(this.getApplicationInfo().icon); //设置自定义状态栏图标
            cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon",
                    "drawable", pkgName)); //设置通知布局中的图标
            PushManager.setNotificationBuilder(this, 1, cBuilder); //以1作为builderId，设置自定义通知样式
        }

        // 校验证书
        CertVerifier.getInstance().verify(this, new RouterVerifyResultListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed; returning true stops the default finish so that
        // backFinish chooses between the toast and the exit.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(BUNDLE_SHOW_LOGIN_DIALOG, false)) {
            showLoginDialog();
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
