/*
 * Form for editing QoS upload and download bandwidth limits. initUI builds the hint and
 * out-of-range texts from the QosCurrentStatus minimum and maximum, then attaches text watchers
 * and a save listener built with this activity. Each validator parses its field, sets its own
 * validity flag and stores the value times 1024, and it enables Save only when the other flag is
 * also true. doSetQosMode sends the two values, together with the device id, session token, admin
 * sign and current mode, through the async router API.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.qos.QosCurrentStatus;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class QosBandModify extends ErrorHandlerBaseActivity {

    private EditText mEditUp;
    private EditText mEditDown;
    private View mUpBandLayout;
    private View mDownBandLayout;
    private Button mBtnSave;
    private PullToRefreshScrollView mPull;
    Handler mMainHandler = new Handler();
    /**
     * Last accepted entries multiplied by 1024 and truncated, e.g. 2.5 becomes 2560. They are
     * package-visible so the save and dialog listeners can pass them on.
     */
    int mUpBand = 0;
    int mDownBand = 0;
    /**
     * Both flags are set false in initUI before the watchers are attached, so Save starts disabled
     * and stays so until both fields pass.
     */
    private Boolean mUpValidBoolean;
    private Boolean mDownValidBoolean;
    private String mUpHint = null;
    private String mDownHint = null;
    private String mUpToast = null;
    private String mDownToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qos_setting);

        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.setting);
            getSupportFragmentManager().beginTransaction().add(R.id.TitleBarFragment,
                    titleBarFragment).commit();
        }

        initUI();
    }

    /**
     * Divides by 1024 and keeps two decimals, e.g. 512 gives "0.50" and 51 gives "0.05". It uses
     * the default locale, so the decimal separator may be a comma.
     */
    private String convertString(int value) {
        return String.format("%.2f", value / 1024.0);
    }

    private void initUI() {

        mBtnSave = (Button) findViewById(R.id.btn_save);
        mEditUp = (EditText) findViewById(R.id.input_up);
        mEditDown = (EditText) findViewById(R.id.input_down);
        mPull = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh);
        mUpBandLayout = findViewById(R.id.up_band_layout);
        mDownBandLayout = findViewById(R.id.down_band_layout);
        mPull.setMode(Mode.LOAD_ONLY);

        mUpValidBoolean = false;
        mDownValidBoolean = false;

        String min = convertString(QosCurrentStatus.getup_min());
        String max = convertString(QosCurrentStatus.getup_max());
        // The same min and max strings feed both the hint and the out-of-range toast for each
        // direction.
        mUpHint = String.format(getResources().getString(R.string.qos_setting_short_of_band_up), min, max);
        mEditUp.setHint(mUpHint);

        String downMin = convertString(QosCurrentStatus.getdown_min());
        String downMax = convertString(QosCurrentStatus.getdown_max());
        mDownHint = String.format(getResources().getString(R.string.qos_setting_short_of_band_down), downMin, downMax);
        mEditDown.setHint(mDownHint);

        mUpToast = String.format(getResources().getString(R.string.qos_setting_overflow_band_up), min, max);
        mDownToast = String.format(getResources().getString(R.string.qos_setting_overflow_band_down), downMin, downMax);

        mBtnSave.setEnabled(false);
        mBtnSave.setOnClickListener(new SaveClickListener(this));

        mEditUp.addTextChangedListener(new UpTextWatcher(this));

        mEditDown.addTextChangedListener(new DownTextWatcher(this));
    }

    final void showProgressDialog(String msg) {
        super.showProgressDialog(msg, true);
    }

    final void showAlertDialog() {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                .setTitle(R.string.tip).setMessage(R.string.qos_setting_confirm)
                .setButtonTextLeft(R.string.dialog_cancel).setButtonTextRight(R.string.dialog_ok);
        dialog.setOnButtonClickListener(new AlertDialogButtonListener(this));
        dialog.setAnimation(R.style.dialog_animation_fade);
        dialog.show();
    }

    final void dimissProgressDialog() {
        super.dismissProgressDialog();
    }

    /**
     * An empty field or one starting with '.' is rejected before parsing and toasts the hint. A
     * parsed value from 0.5 to 100 is accepted: "0.5" stores 512, while "0.4" toasts the overflow
     * text. Any failure clears this flag and disables Save.
     */
    final void validateQosDownReponseUI() {
        String strDown = mEditDown.getText().toString();
        if (!strDown.equals("")) {
            if (strDown.equals(".") || (strDown.indexOf(".") == 0)) {
                EditTextUtil.showError(mDownBandLayout);
                ToastUtil.getInstance().showToast(mDownHint);
                mDownValidBoolean = false;
                mBtnSave.setEnabled(false);
                return;
            }

            Float down = Float.parseFloat(strDown);
            if (down >= 0.5 && down <= 100) {
                mDownBand = (int) (down * 1024);
                mDownValidBoolean = true;

                // Errors on both fields are cleared and Save is enabled only when the upload field
                // has already passed; otherwise the upload field still governs the button.
                if (mUpValidBoolean) {
                    EditTextUtil.hideError(mUpBandLayout);
                    EditTextUtil.hideError(mDownBandLayout);
                    mBtnSave.setEnabled(true);
                }
            } else {
                mDownValidBoolean = false;
                EditTextUtil.showError(mDownBandLayout);
                ToastUtil.getInstance().showToast(mDownToast);
                mBtnSave.setEnabled(false);
            }
        } else {
            EditTextUtil.showError(mDownBandLayout);
            ToastUtil.getInstance().showToast(mDownHint);
            mDownValidBoolean = false;
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * Mirrors the download check, but the accepted range is 0.05 to 100. Out-of-range input
     * toasts the overflow text; malformed input toasts the hint text.
     */
    final void  validateQosUpAndReponseUI() {
        String strUp = mEditUp.getText().toString();
        if (!strUp.equals("")) {
            // A leading '.', as in ".5", is refused here rather than parsed.
            if (strUp.equals(".") || strUp.indexOf(".") == 0) {
                EditTextUtil.showError(mUpBandLayout);
                ToastUtil.getInstance().showToast(mUpHint);
                mUpValidBoolean = false;
                mBtnSave.setEnabled(false);
                return;
            }

            Float up = Float.parseFloat(strUp);
            // The lower bound of 0.05 stores 51, since 0.05 times 1024 is 51.2 truncated.
            if (up >= 0.05 && up <= 100) {
                mUpBand = (int) (up * 1024);
                mUpValidBoolean = true;

                // Save is enabled only if the download field was already valid, mirroring the
                // download validator.
                if (mDownValidBoolean) {
                    EditTextUtil.hideError(mUpBandLayout);
                    EditTextUtil.hideError(mDownBandLayout);
                    mBtnSave.setEnabled(true);
                }
            } else {
                EditTextUtil.showError(mUpBandLayout);
                ToastUtil.getInstance().showToast(mUpToast);
                mUpValidBoolean = false;
                mBtnSave.setEnabled(false);
            }
        } else {
            EditTextUtil.showError(mUpBandLayout);
            ToastUtil.getInstance().showToast(mUpHint);
            mUpValidBoolean = false;
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * The sign stays an empty string unless the login is an admin login. The mode is read again
     * from QosCurrentStatus, so only the bandwidths change, and SetQosModeCallback receives the
     * asynchronous result.
     */
    final void doSetQosMode(int up, int down) {
        LoginStateMachine stateMachine = LoginStateMachine.getInstance();
        String deviceid = stateMachine.getDeviceInfo().getDeviceId();
        String sign = "";
        if (stateMachine.isAdminLogin()) {
            sign = stateMachine.getAdminInfo().getSign();
        }
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).setQoSMode(
                deviceid, AccountUtils.getInstance().getBduss(), sign, QosCurrentStatus.getmode(), up, down,
                new SetQosModeCallback(this));
    }
}
