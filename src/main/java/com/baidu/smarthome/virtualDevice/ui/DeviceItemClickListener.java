/*
 * Handles taps on a device icon in the pager. In view mode it maps the device's numeric type to a
 * control activity and launches it with the device id and the account uid as extras. In any other
 * mode it builds a non-cancelable delete confirmation dialog showing the device name. That
 * dialog's buttons go to DeleteDialogListener, which reads this listener's adapter and device
 * back.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.ui.AirCleanerControlActivity;
import com.baidu.smarthome.ui.AirDetectorControlActivity;
import com.baidu.smarthome.ui.OutLetControlActivity;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

class DeviceItemClickListener implements View.OnClickListener {

    /**
     * DeleteDialogListener and DeleteResultListener read this field through this listener, and the
     * latter removes exactly this object from adapter.devices.
     */
    AbstractVirtualDevice device;
    final VirtualDeviceListPagerAdapter adapter;

    public DeviceItemClickListener(VirtualDeviceListPagerAdapter adapter,
            AbstractVirtualDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        VirtualDeviceListFragment fragment = adapter.fragmentRef.get();
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragment
                .getActivity();
        if (activity.mEditMode == VirtualDeviceListActivity.VIEW_MODE) {
            Intent intent = null;
            // Only types 2, 3 and 4 get a screen. Type 1, which the adapter still draws with a
            // light icon, falls to default like any unknown type and leaves intent null.
            switch (device.mType) {
                case 2:
                    intent = new Intent(adapter.context,
                            OutLetControlActivity.class);
                    break;
                case 3:
                    intent = new Intent(adapter.context,
                            AirDetectorControlActivity.class);
                    break;
                case 4:
                    intent = new Intent(adapter.context,
                            AirCleanerControlActivity.class);
                    break;
                default:
                    break;
            }
            // Types without a control screen open nothing
            if (intent != null) {
                intent.putExtra("device_id", device.mDeviceId);
                // The extra named uuid carries the account uid from AccountUtils, next to the
                // device id.
                intent.putExtra("uuid", AccountUtils.getInstance()
                        .getUid());
                adapter.context.startActivity(intent);
            }
        } else {
            // Reached whenever mEditMode is not VIEW_MODE; the dialog is built on the activity,
            // not the adapter's context.
            SmarthomeDialogFragmentStyleTitleMsgTwoBtn deleteDialog = SmarthomeDialogFragmentStyleTitleMsgTwoBtn
                    .build(activity);
            deleteDialog
                    .setButtonTextLeft(R.string.smarthome_cancel);
            deleteDialog
                    .setButtonTextRight(R.string.smarthome_delete);
            // Both format strings receive the device name as their single argument.
            deleteDialog.setTitle(String.format(
                    activity.getString(R.string.smarthome_dialog_title_delete),
                    device.getName()));
            deleteDialog.setMessage(String.format(
                    activity.getString(R.string.smarthome_dialog_msg_delete),
                    device.getName()));
            // Not cancelable, so back presses and outside touches do not close it;
            // DeleteDialogListener or DeleteResultListener dismiss it after the right button.
            deleteDialog.setCancelable(false);
            deleteDialog.setOnButtonClickListener(new DeleteDialogListener(
                    this, deleteDialog));
            deleteDialog
                    .setAnimation(R.style.dialogPopAnim);
            deleteDialog.show();
        }
    }
}
