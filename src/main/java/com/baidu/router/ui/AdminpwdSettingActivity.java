/*
 * Lets the user change the router admin password for the device id passed in the "deviceid" intent
 * extra. onCreate wires the two password fields, the show-password checkboxes and the submit
 * button to helper listener objects. It also registers a listener on that device's
 * RouterBasicInfo, which onDestroy unregisters. Submitting validates the new password locally,
 * then switches the button to a busy state and sends the change through
 * RouterBasicInfo.updateAdinPwd. Validation failures appear in a two-button dialog, and
 * showAlertDialogNotInLocal shows a separate one-button dialog.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.IRouterBasicInfoListener;
import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.encryption.CryptHelper;
import com.baidu.router.util.inputcheck.AdminSettingPasswordInputValidity;
import com.baidu.router.util.inputcheck.IInputErrorProcessor;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

/**
 * 
 * Description:管理员密码修改
 */
public class AdminpwdSettingActivity extends SettingBaseActivity {
    private static final String TAG = "AdminpwdSettingActivity";
    /**
     * Replace the layout ids of the two checkboxes in onCreate. Both checkboxes share
     * mCheckedChangeListener, so these ids are what tell them apart.
     */
    static final int OLD_PWD_CHECKBOX = 0;
    static final int NEW_PWD_CHECKBOX = 1;
    View mOldPwdView;
    View mNewPwdView;
    CheckBox mOldPwdCheckBox;
    EditText mOldPwdEditText;
    CheckBox mNewPwdCheckBox;
    EditText mNewPwdEditText;
    
    View mBtnLayout;
    private String mBduss;
    private TextView mBtnText;
    private ProgressBar mProgress;
    private RouterBasicInfoManager mRouterBasicInfoManager;
    private RouterBasicInfo mRouterBasicInfo;
    String mDeviceId;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    
    /**
     * Created along with the activity, so it is bound to the looper of the constructing thread,
     * normally the main thread.
     */
    Handler mMainHandler = new Handler();
    final AdminSettingPasswordInputValidity mValidity = new AdminSettingPasswordInputValidity();
    IInputErrorProcessor mPwdOldProcessor = new OldPwdErrorProcessor(this);
    IInputErrorProcessor mPwdNewProcessor = new NewPwdErrorProcessor(this);
    
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new PwdCheckedChangeListener(
            this);
    
    /**
     * Undoes showProgress: it re-enables the button, restores the green background and confirm
     * text, and hides the spinner.
     */
    final void hideProgress() {
        mBtnLayout.setEnabled(true);
        mBtnLayout.setBackgroundResource(R.drawable.green_button_background);
        mBtnText.setText(R.string.sure);
        mProgress.setVisibility(View.GONE);
        
    }
    
    /**
     * Shows a cancel/confirm dialog with the given title and message; no button listeners are
     * attached here.
     */
    private void showAlertDialog(String title, String msg) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                .setTitle(title)
                .setMessage(msg)
                .setButtonTextLeft(R.string.cancel)
                .setButtonTextRight(R.string.sure);
        dialog.setAnimation(R.style.DialogFragment_finish_Animation);
        dialog.show();
    }

    final void showAlertDialogNotInLocal() {
        DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn.build(this)
                .setTitle(R.string.sorry)
                .setMessage(R.string.phone_not_in_local)
                .setButtonText(R.string.got_it);
        dialog.setOnButtonClickListener(new NotInLocalButtonListener(this));
        dialog.setAnimation(R.style.DialogFragment_finish_Animation);
        dialog.show();
    }
    /**
     * Disables the button while a request is in flight, so it cannot be submitted twice.
     */
    private void showProgress() {
        mBtnLayout.setBackgroundResource(R.drawable.translucent_button_background);
        mBtnLayout.setEnabled(false);
        mBtnText.setText(R.string.setting_processing);
        mProgress.setVisibility(View.VISIBLE);
    }
    
    /**
     * Checks run in order and stop at the first failure: empty new password, new password equal to
     * the old one, then the RouterUtil format check, where true means the password is rejected.
     */
    protected void doUpdateAdminPwd() {
        String oldPwd = mOldPwdEditText.getText().toString();
        String newPwd = mNewPwdEditText.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            showAlertDialog(this.getString(R.string.adminpwd_setted_error),
                    this.getString(R.string.new_password_null));
        } else if (newPwd.equals(oldPwd)) {
            showAlertDialog(this.getString(R.string.adminpwd_setted_error),
                    this.getString(R.string.passward_same_error));
        } else if (RouterUtil.checkInvalidAdminPwd(newPwd)) {
            showAlertDialog(this.getString(R.string.adminpwd_setted_error),
                    this.getString(R.string.admin_password_format_invalid));
        } else {
            // The old password is also sent as the MD5 of the device id followed by it. For device
            // id D1 and old password abc, the hashed input is D1abc.
            String routerEnOldPwd = CryptHelper.md5(mDeviceId + oldPwd);
            // The busy state is set before the request; within this class, only hideProgress
            // restores the button.
            showProgress();
            mRouterBasicInfo.updateAdinPwd(mBduss, newPwd, oldPwd, routerEnOldPwd);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_admin_password);
        mProgress = (ProgressBar)findViewById(R.id.progress);
        mBtnLayout = findViewById(R.id.set_btn_layout);
        mBtnText = (TextView)findViewById(R.id.set_btn_text);
        mOldPwdView = findViewById(R.id.old_password_layout);
        mNewPwdView = findViewById(R.id.new_password_layout);
        
        mOldPwdCheckBox = (CheckBox)findViewById(R.id.old_password_checkbox);
        // setId runs after findViewById has already returned the reference, so later lookups by
        // the layout id no longer find these views.
        mOldPwdCheckBox.setId(OLD_PWD_CHECKBOX);
        mOldPwdCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
        mOldPwdEditText = (EditText)findViewById(R.id.old_password_edittext);
        
        mNewPwdCheckBox = (CheckBox)findViewById(R.id.new_password_checkbox);
        mNewPwdCheckBox.setId(NEW_PWD_CHECKBOX);
        mNewPwdCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
        mNewPwdEditText = (EditText)findViewById(R.id.new_password_edittext);
        // Submit starts disabled; within this class, only hideProgress enables it.
        mBtnLayout.setEnabled(false);
        
        mBtnLayout.setOnClickListener(new AdminPwdUpdateClickListener(this));
        mNewPwdEditText.addTextChangedListener(new NewPwdTextWatcher(this));
        mOldPwdEditText.addTextChangedListener(new OldPwdTextWatcher(this));
        // Skipped on recreation, because the FragmentManager restores the existing title fragment.
        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.admin_password_dongle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.title_fragment, fragment);
            fragmentTransaction.commit();
        }
        mDeviceId = getIntent().getStringExtra("deviceid");
        mBduss = AccountUtils.getInstance().getBduss();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        // finish() does not end onCreate, so execution continues to the second check below.
        if (TextUtils.isEmpty(mDeviceId)) {
            RouterLog.e(TAG, "deviceId is empty");
            finish();
        }
        
        mRouterBasicInfoManager = RouterBasicInfoManager.getInstance();
        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        // forceGetDevice's result is cast to RouterBasicInfo. The early return on an empty id
        // keeps the lines after this block from using a null mRouterBasicInfo.
        if (!TextUtils.isEmpty(mDeviceId)) {
            mRouterBasicInfo = (RouterBasicInfo)mRouterBasicInfoManager.forceGetDevice(mDeviceId);
        } else {
            RouterLog.e(TAG, "deviceId is empty");
            finish();
            return;
        }
        mRouterBasicInfo.setAsyncBaiduRouter(mAsyncBaiduRouter);
        mRouterBasicInfo.registeListener(mRouterBasicInfoListener);
        
    }
    
    /**
     * Field initializers run at construction, before onCreate, so this listener is non-null when
     * onCreate registers it, even though it is declared below.
     */
    private IRouterBasicInfoListener mRouterBasicInfoListener = new BasicInfoListenerImpl(this);
    
    @Override
    protected void onDestroy() {
        // Null when onCreate returned early on an empty device id; registration in onCreate and
        // this removal form a pair.
        if (mRouterBasicInfo != null) {
            mRouterBasicInfo.unregisteListener(mRouterBasicInfoListener);
        }
        super.onDestroy();
    }
    
}
