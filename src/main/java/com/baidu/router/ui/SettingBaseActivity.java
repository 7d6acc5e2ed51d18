/*
 * Shared base for the settings screens. It holds request and result codes for the Wi-Fi update and
 * hardware upgrade flows, a show/hide password toggle for an EditText and a jump to the admin
 * login screen. Its one-argument progress dialog forwards true as the second argument. onDestroy
 * closes any progress dialog before the base teardown runs.
 */
package com.baidu.router.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.router.ui.startup.AdminWithBaiduLoginActivity;

public class SettingBaseActivity extends ErrorHandlerBaseActivity {
    public static final int REQUEST_UPDATE_WIFI_AND_RECONNECT_WIFI = 0;
    public static final int REQUEST_UPGRADE_HW_VERSION = 1;
    public static final int RESULT_UPDATE_WIFI_SUCCESS = 1;
    public static final int RESULT_UPDATE_WIFI_FAILED = 2;
    public static final int RESULT_UPDATE_HW_SUCCESS = 3;
    public static final int RESULT_UPDATE_HW_FAILED = 4;
    private Handler mMainHandler = new Handler();
    protected Toast mToast = null;

    protected void doShowPassword(EditText etValue, boolean isDisplay) {
        // The cursor position is saved because changing the transformation method resets the
        // selection; it is put back afterwards.
        int index = etValue.getSelectionStart();
        if (isDisplay) {
            etValue.setTransformationMethod(new SingleLineTransformationMethod());
        } else {
            etValue.setTransformationMethod(new PasswordTransformationMethod());
        }
        // A position of 0, or -1 when there is no selection, is not restored.
        if (index > 0) {
            etValue.setSelection(index);
        }
    }

    protected void goAdminLogin(Context context) {
        Intent intent = new Intent(context, AdminWithBaiduLoginActivity.class);
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }
}
