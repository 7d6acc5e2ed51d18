/*
 * Powers off one router. The shutdown button opens a DongleAlert whose cancel and confirm buttons
 * get ShutDownCancelClickListener and ShutDownConfirmClickListener. doShutDownRouter sends the
 * device id, stored token and a fresh signature straight through the shared AsyncBaiduRouter
 * client, and ShutDownRouterListener receives the reply. Unlike the reboot and reset screens, it
 * uses no device object or basic-info listener, so onDestroy has nothing to unregister.
 * showShutDownFailed is package-visible so other classes in the package can raise it.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.util.RouterUtil;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

public class RouterShutDownActivity extends SettingBaseActivity {
    private Button mShutDownBtn;
    private String mDeviceId;
    private String mBduss;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    /**
     * Created on the first showAlertDialog and reused after that.
     */
    protected DongleAlert mAlertDialog = null;

    private void showAlertDialog(String title, String content) {
        if (mAlertDialog == null) {
            mAlertDialog = new DongleAlert(this);
        }
        mAlertDialog.setAlertTitle(title);
        mAlertDialog.setAlertContent(content);
        // Both buttons are reset on each show, each with a new listener bound to this activity.
        mAlertDialog.setlftButton(getString(R.string.dialog_button_cancel), new ShutDownCancelClickListener(this));
        mAlertDialog.setrghtButton(getString(R.string.dialog_button_confirm), new ShutDownConfirmClickListener(this));
        mAlertDialog.show();
    }

    public void doShutDownClick(View v) {
        showAlertDialog(getString(R.string.info), getString(R.string.shutdown_msg));
    }

    protected void doShutDownRouter() {
        // Goes through the router client directly rather than a device object; mDeviceId is
        // whatever the "deviceid" extra held, because onCreate does not check it.
        mAsyncBaiduRouter.shutDownRouter(mDeviceId, mBduss, RouterUtil.getSign(), new ShutDownRouterListener(this));
    }

    /**
     * A refusal, shown as the reboot screen shows its own; the button closes it.
     */
    final void showShutDownFailed() {
        // A new dialog is built for each failure; the final local lets the anonymous listener
        // dismiss this exact instance.
        final DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn.build(this)
                .setTitle(R.string.router_system_shutdown)
                .setMessage(R.string.setting_shutdown_failed)
                .setButtonText(R.string.setting_reboot_ok_btn);
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setAnimation(R.style.Dialog_Anim);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_router_shutdown_layout);

        mShutDownBtn = (Button) findViewById(R.id.shutdown_button);

        // The title bar is added only on a fresh start, so a recreated activity keeps the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.router_system_shutdown);
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, titleBarFragment).commit();
        }

        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        mShutDownBtn.setOnClickListener(new ShutDownButtonClickListener(this));
    }
}
