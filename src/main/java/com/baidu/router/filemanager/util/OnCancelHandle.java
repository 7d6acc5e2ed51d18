package com.baidu.router.filemanager.util;

/**
 * Told when the user cancels an error dialog shown by the file manager's response handles.
 */
public interface OnCancelHandle {
    void onCancel();
}
