package com.baidu.router.ui.component.network;

import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * 选择上网类型后显示确认对话框。
 */
public abstract class NetSelectBaseFragment extends NetConfigBaseFragment {

    /**
     * Applies the chosen configuration. showConfirmDialog calls it directly when the type has no
     * confirmation message.
     */
    protected abstract void doSet();

    private String convertTypeToMessage(NetConfigType type) {
        switch (type) {
            case DHCP:
                return getString(2131362157, getString(2131362146));
            case PPPOE:
                return getString(2131362157, getString(2131362145));
            case STATIC_IP:
                return getString(2131362157, getString(2131362140));
        }
        // Any other type, including INVALIDATE_TYPE, yields null.
        return null;
    }

    /**
     * Asks before switching the connection type. An unmapped type skips the dialog and applies the
     * setting at once.
     */
    protected void showConfirmDialog(NetConfigType type) {
        final String message = convertTypeToMessage(type);
        if (message != null) {
            DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(getActivity())
                    .setTitle(message)
                    .setMessage(2131362158)
                    .setButtonTextLeft(2131361908)
                    .setButtonTextRight(2131362156);
            dialog.setAnimation(2131099769);
            dialog.setOnButtonClickListener(new NetSelectConfirmListener(this));
            dialog.show();
        } else {
            doSet();
        }
    }
}
