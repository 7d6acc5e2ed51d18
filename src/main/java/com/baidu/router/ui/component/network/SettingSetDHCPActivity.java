/*
 * Screen for switching the router to DHCP. onCreate binds StartupService through
 * DHCPServiceConnection, wires the set button to a click listener, and reads the current type from
 * the intent. showConfirmDialog asks for confirmation using a DHCPConfirmListener, or applies the
 * setting at once when the type has no text. doSetDHCP disables the button, shows the spinner, and
 * calls setDHCP with a listener handed this activity. hideProgress is package-visible so the busy
 * state can be undone from outside this class.
 */
package com.baidu.router.ui.component.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

public class SettingSetDHCPActivity extends BaseActivity {

    /**
     * Same key string the other setup screens use for the current type's ordinal.
     */
    public static final String BUNDLE_NET_TYPE  = "BUNDLE_NET_TYPE";
    /**
     * Checked by SettingNetTypeChooseFragment, with request code 3, to mark DHCP as current.
     */
    public static final int FINISH_RESULT_CODE_SUCCESS = 999;
    private NetConfigType mNetType;


    /**
     * Created along with the field, so it exists both for bindService in onCreate and for
     * unbindService in onDestroy.
     */
    DHCPServiceConnection mConnection =
            new DHCPServiceConnection(this);
    /**
     * doSetDHCP calls this without a null check, so it must be set before doSetDHCP runs.
     */
    StartupService mStartupService;

    private static final String TAG = SettingSetDHCPActivity.class.getSimpleName();

    private View mBtnLayout;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_dhcp_config_activity);

        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.dhcp);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.title_bar_fragment_frame, titleBarFragment)
                    .commit();
        }

        bindService(new Intent(this, StartupService.class), mConnection, Context.BIND_AUTO_CREATE);

        mBtnLayout = findViewById(R.id.dhcp_set_button);
        mProgress = (ProgressBar) findViewById(R.id.dhcp_set_progress);

        mBtnLayout.setOnClickListener(new DHCPButtonClickListener(this));

        // A missing extra falls back to NetConfigType.getInvalidateType() before being converted
        // back to the enum.
        mNetType = NetConfigType.valueOf(getIntent().getIntExtra(BUNDLE_NET_TYPE, NetConfigType.getInvalidateType()));
    }

    @Override
    protected void onDestroy() {
        // Unbinds unconditionally, pairing with the bind in onCreate.
        unbindService(mConnection);

        super.onDestroy();
    }

    private void showProgress() {
        // Disabling the button keeps a second request from starting while one is running.
        mBtnLayout.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        mBtnLayout.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }
    private String convertTypeToMessage() {
        // The title names the type that is current now, not DHCP; for example, arriving from PPPoE
        // gives a title naming PPPoE. Any type other than the three yields null, which makes
        // showConfirmDialog skip the dialog.
        switch (mNetType) {
            case DHCP:
                return getString(R.string.set_net_dialog_title, getString(R.string.dhcp));
            case PPPOE:
                return getString(R.string.set_net_dialog_title, getString(R.string.pppoe));
            case STATIC_IP:
                return getString(R.string.set_net_dialog_title, getString(R.string.static_ip));
        }
        return null;
    }

    final void showConfirmDialog() {
        final String message = convertTypeToMessage();
        if (message != null) {
            DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                    .setTitle(message)
                    .setMessage(R.string.set_net_dialog_msg)
                    .setButtonTextLeft(R.string.cancel)
                    .setButtonTextRight(R.string.continue_checkout);
            dialog.setAnimation(R.style.dialogPopAnim);
            dialog.setOnButtonClickListener(new DHCPConfirmListener(this));
            dialog.show();
        } else {
            doSetDHCP();
        }
    }

    final void doSetDHCP() {
        // The busy state is shown before the request, whose listener is handed this activity.
        showProgress();
        mStartupService.setDHCP(new DHCPSetListener(this));
    }

}
