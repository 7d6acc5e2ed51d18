/*
 * Dialog for renaming a connected device, on top of a parent with an edit field and two buttons.
 * initUI builds a DeviceRemarkInputValidity checker from the old name, adds a text watcher, checks
 * any pre-filled text once and sets the button listener. updateUIWithEdit maps the checker's
 * result to the right button's enabled state and to the error display, then stores the handled
 * result in the checker.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.util.inputcheck.DeviceRemarkInputValidity;
import com.baidu.router.util.inputcheck.ICheckInputValidity;
import com.baidu.router.util.ui.EditTextUtil;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Dialog for editing the remark name of a connected device.
 */
public class DialogFragmentConnectDeviceRemark extends DialogFragmentStyleTitleEditTwoBtn {
    private static final String TAG = DialogFragmentConnectDeviceRemark.class.getSimpleName();

    /**
     * Package-private so the listener classes of this package can reach it.
     */
    OnRemarkNameListener mOnRemarkNameListener;

    private static final int LIMIT_CHANGE_DEVICE_NAME = 30;

    private DeviceRemarkInputValidity mChecker;

    public void setOnRemarkNameListener(OnRemarkNameListener listener) {
        mOnRemarkNameListener = listener;
    }

    public static DialogFragmentConnectDeviceRemark build(FragmentActivity act) {
        DialogFragmentConnectDeviceRemark dialogRemark = new DialogFragmentConnectDeviceRemark();
        dialogRemark.prepare(act);
        return dialogRemark;
    }

    final void updateUIWithEdit(final String content) {
        // Disabled first, so every result other than SUCCESS leaves the right button off,
        // including SAME_AS_OLD and any code the switch does not name.
        mBtnRight.setEnabled(false);
        switch (mChecker.validate(content)) {
            case SUCCESS:
                EditTextUtil.hideError(mEdit);
                mBtnRight.setEnabled(true);
                mChecker.storeCode(ICheckInputValidity.ErrorCode.SUCCESS);
                break;

            case SAME_AS_OLD:
                EditTextUtil.hideError(mEdit);
                mChecker.storeCode(ICheckInputValidity.ErrorCode.SAME_AS_OLD);
                break;

            case LENGTH_TOO_LONG:
                // The error mark and toast are skipped when isErrorSameAsLast reports the same
                // code, and the code is stored either way; so a first input over the length limit
                // shows the toast, and later inputs skip it while that check reports the code as
                // repeated.
                if (!mChecker.isErrorSameAsLast(ICheckInputValidity.ErrorCode.LENGTH_TOO_LONG)) {
                    EditTextUtil.showError(mEdit);
                    ToastUtil.getInstance()
                            .showToast(R.string.edit_device_remark_name_length_limit);
                }
                mChecker.storeCode(ICheckInputValidity.ErrorCode.LENGTH_TOO_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);
        // mChecker is always created; the old name comes from the saved state or the arguments.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // The old name comes from the saved state when present, else from the arguments, and is
        // empty when the key or both bundles are missing.
        mChecker = new DeviceRemarkInputValidity(args != null ? args.getString("BUNDLE_EDIT_TEXT", "") : "");

        mEdit.addTextChangedListener(new RemarkTextWatcher(this));

        // make sure remark button is valid
        String deviceName = mEdit.getText().toString();
        // Runs the check once for pre-filled text so the right button matches it from the start;
        // an empty field leaves the button as the parent set it.
        if (!TextUtils.isEmpty(deviceName)) {
            updateUIWithEdit(deviceName.toString());
        }

        setOnButtonClickListener(new RemarkButtonClickListener(this));

    }

    public interface OnRemarkNameListener {
        void onRemarkName(final String name);
    }
}
