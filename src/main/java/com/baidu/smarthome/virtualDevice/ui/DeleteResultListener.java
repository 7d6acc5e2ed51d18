/*
 * Receives the outcome of a device delete started from the confirmation dialog. On success it
 * removes the device from the adapter's shared list, switches the activity's mode when the list
 * becomes empty, and asks the fragment to redraw. On failure it shows a server error toast. In
 * both cases the dialog is dismissed last.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnDeleteDeviceListener;

class DeleteResultListener implements IOnDeleteDeviceListener {

    final DeleteDialogListener deleteDialogListener;

    DeleteResultListener(DeleteDialogListener deleteDialogListener) {
        this.deleteDialogListener = deleteDialogListener;
    }

    @Override
    public void onDeleteDeviceListener(CommunicationError error) {
        if (error.errorCode == CommunicationError.SUCCESS) {
            // Removes this listener's own device object from adapter.devices, the same list that
            // buildPages refills and the click listeners read.
            deleteDialogListener.itemClickListener.adapter.devices
                    .remove(deleteDialogListener.itemClickListener.device);
            // The delete dialog is only reachable outside view mode, so when the last device goes,
            // changeViewMode is called from that mode.
            if (deleteDialogListener.itemClickListener.adapter.devices
                    .size() == 0) {
                ((VirtualDeviceListActivity) deleteDialogListener.itemClickListener.adapter.fragmentRef
                        .get().getActivity()).changeViewMode();
            }
            // Called after the list change so the redraw sees the shortened list.
            deleteDialogListener.itemClickListener.adapter.fragmentRef
                    .get().refreshUI();
        } else {
            Toast.makeText(deleteDialogListener.itemClickListener.adapter.context,
                    deleteDialogListener.itemClickListener.adapter.context
                            .getString(R.string.smarthome_toast_delete_server_error),
                    Toast.LENGTH_SHORT).show();
        }
        deleteDialogListener.dialog.dismiss();
    }
}
