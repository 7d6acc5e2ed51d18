/*
 * Base for fragments where the user picks an internet connection type. Before applying the choice,
 * it asks for confirmation in a two-button dialog whose title names the type. The click listener
 * for that dialog is built around this fragment. Applying the setting is left to the subclass
 * through doSet.
 */
package com.baidu.router.ui.component.network;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * 选择上网类型后显示确认对话框。
 */
public abstract class NetSelectBaseFragment extends NetConfigBaseFragment {

    /**
     * Applies the chosen setting; showConfirmDialog calls it directly when the type has no
     * confirmation text.
     */
    protected abstract void doSet();

    /**
     * Maps the three known types to one title format filled with the type's display name; any
     * other type yields null.
     */
    private String convertTypeToMessage(NetConfigType type) {
        switch (type) {
            case DHCP:
                return getString(R.string.set_net_dialog_title, getString(R.string.dhcp));
            case PPPOE:
                return getString(R.string.set_net_dialog_title, getString(R.string.pppoe));
            case STATIC_IP:
                return getString(R.string.set_net_dialog_title, getString(R.string.static_ip));
        }
        return null;
    }

    protected void showConfirmDialog(NetConfigType type) {
        final String message = convertTypeToMessage(type);
        // A null message means there is no confirmation text for this type, so the setting is
        // applied at once without a dialog.
        if (message != null) {
            DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(getActivity())
                    .setTitle(message)
                    .setMessage(R.string.set_net_dialog_msg)
                    .setButtonTextLeft(R.string.cancel)
                    .setButtonTextRight(R.string.continue_checkout);
            dialog.setAnimation(R.style.dialogPopAnim);
            dialog.setOnButtonClickListener(new NetSelectConfirmListener(this));
            dialog.show();
        } else {
            doSet();
        }
    }
}
