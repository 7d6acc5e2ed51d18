/*
 * Handles the rename dialog's buttons. The left button does nothing here. The right button, when
 * SmartHomeUtil reports a mobile network, sends the edited text to the device's setName with a
 * RenameResultListener that updates the label and dismisses the dialog. Otherwise it toasts a
 * network error and dismisses at once.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleEditTwoBtn;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener;
import com.baidu.smarthome.util.SmartHomeUtil;

class RenameDialogListener implements OnButtonClickListener {

    final SmarthomeDialogFragmentStyleTitleEditTwoBtn dialog;
    final RenameClickListener renameClickListener;

    RenameDialogListener(RenameClickListener renameClickListener,
            SmarthomeDialogFragmentStyleTitleEditTwoBtn dialog) {
        this.renameClickListener = renameClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        if (SmartHomeUtil.isMobileNetworkAvailable(renameClickListener.adapter.context)) {
            // The text is passed as typed; empty or unchanged names are not filtered at this
            // point.
            renameClickListener.device.setName(dialog.getEditText(), new RenameResultListener(this));
        } else {
            Toast.makeText(renameClickListener.adapter.context,
                    renameClickListener.adapter.context.getString(R.string.smarthome_toast_update_net_error),
                    Toast.LENGTH_SHORT).show();
            // Dismissed here because no rename callback will arrive on this branch to close the
            // dialog.
            dialog.dismiss();
        }
    }
}
