/*
 * Reacts to the buttons of the delete confirmation dialog built by DeviceItemClickListener,
 * reaching the adapter and device through that listener. The left button does nothing here. The
 * right button starts a delete of the device only when SmartHomeUtil reports a mobile network, and
 * passes a DeleteResultListener that later dismisses this same dialog. Otherwise it shows a
 * network error toast.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener;
import com.baidu.smarthome.util.SmartHomeUtil;

class DeleteDialogListener implements OnButtonClickListener {

    final DeviceItemClickListener itemClickListener;

    final SmarthomeDialogFragmentStyleTitleMsgTwoBtn dialog;

    DeleteDialogListener(DeviceItemClickListener itemClickListener,
            SmarthomeDialogFragmentStyleTitleMsgTwoBtn dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        if (SmartHomeUtil.isMobileNetworkAvailable(itemClickListener.adapter.context)) {
            itemClickListener.device.delete(new DeleteResultListener(this));
        } else {
            Toast.makeText(itemClickListener.adapter.context,
                    itemClickListener.adapter.context.getString(R.string.smarthome_toast_delete_net_error),
                    Toast.LENGTH_SHORT).show();
            // Dismissed here because no delete result callback will arrive to close it on this
            // branch.
            dialog.dismiss();
        }
    }
}
