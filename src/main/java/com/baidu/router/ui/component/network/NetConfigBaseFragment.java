/*
 * Shared base for the network-setup fragments. It provides a single-button alert dialog and two
 * error reports shown as toasts. Busy display is left to each subclass: the subclasses shown here
 * use either a spinner on a button or a pull-to-refresh header. Subclasses can override the error
 * methods to show more specific messages.
 */
package com.baidu.router.ui.component.network;

import android.support.v4.app.Fragment;

import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.util.ui.ToastUtil;

public abstract class NetConfigBaseFragment extends Fragment {

    public void showOneBtnAlertDialog(String title, String message) {
        // Convenience form that fills in the standard settings OK label and passes no click
        // listener.
        showOneBtnAlertDialog(title, message, getResources().getString(R.string.setting_alert_okbtn), null);
    }

    public void showOneBtnAlertDialog(String title, String message, String buttonText, DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener listener) {
        DialogFragmentStyleTitleMsgOneBtn dialog = DialogFragmentStyleTitleMsgOneBtn.build(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setButtonText(buttonText);
        dialog.setOnButtonClickListener(listener);
        dialog.setAnimation(R.style.dialogPopAnim);
        dialog.show();
    }

    abstract public void showProgressDialog(String message);
    abstract public void dismissProgressDialog();

    /**
     * Both error methods show the same generic failure toast; subclasses override
     * showWifiReconnectError to name the connection type.
     */
    public void showWifiReconnectError() {
        ToastUtil.getInstance().showToast(R.string.setting_set_failed);
    }

    public void showWifiConnectError() {
        ToastUtil.getInstance().showToast(R.string.setting_set_failed);
    }
}
