/*
 * Opens the rename dialog for one device when its rename button is tapped. The dialog is prefilled
 * with the current name, cannot be closed by back or outside touch, raises the soft keyboard, and
 * routes its buttons to RenameDialogListener. The name TextView kept here is the label that
 * RenameResultListener updates once the server accepts a new name.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.ui.component.dialog.SmarthomeDialogFragmentStyleTitleEditTwoBtn;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

class RenameClickListener implements View.OnClickListener {

    /**
     * This is the label set in buildPages; it is written directly on success, without rebuilding
     * the page.
     */
    TextView nameView;
    AbstractVirtualDevice device;

    final VirtualDeviceListPagerAdapter adapter;

    public RenameClickListener(VirtualDeviceListPagerAdapter adapter,
            AbstractVirtualDevice device, TextView nameView) {
        this.adapter = adapter;
        this.device = device;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        SmarthomeDialogFragmentStyleTitleEditTwoBtn dialog = SmarthomeDialogFragmentStyleTitleEditTwoBtn
                .build(adapter.fragmentRef.get().getActivity());
        dialog.setButtonTextLeft(R.string.smarthome_dialog_scan_device_change_name_left_button);
        dialog.setButtonTextRight(R.string.smarthome_dialog_scan_device_change_name_right_button);
        dialog.setTitle(R.string.smarthome_dialog_scan_device_change_name_title);
        dialog.setEditText(device.getName());
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new RenameDialogListener(this, dialog));
        dialog.setAnimation(R.style.dialogPopAnim);
        dialog.setSoftInputPoping(true);
        dialog.show();
    }
}
