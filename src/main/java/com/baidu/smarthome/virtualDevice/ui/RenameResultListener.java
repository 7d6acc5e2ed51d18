/*
 * Applies the result of a device rename. On success it writes the returned name into the label
 * captured by RenameClickListener; on failure it shows a server error toast. Either way it closes
 * the rename dialog.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnSetNameListener;

class RenameResultListener implements IOnSetNameListener {

    final RenameDialogListener renameDialogListener;

    RenameResultListener(RenameDialogListener renameDialogListener) {
        this.renameDialogListener = renameDialogListener;
    }

    @Override
    public void onSetNameListener(CommunicationError error, String newName) {
        if (error.errorCode == CommunicationError.SUCCESS) {
            // Uses newName from the callback rather than the dialog text, so the label shows what
            // the rename call reported.
            renameDialogListener.renameClickListener.nameView.setText(newName);
        } else {
            Toast.makeText(renameDialogListener.renameClickListener.adapter.context,
                    renameDialogListener.renameClickListener.adapter.context
                            .getString(R.string.smarthome_toast_update_server_error),
                    Toast.LENGTH_SHORT).show();
        }
        renameDialogListener.dialog.dismiss();
    }
}
