/*
 * Opens the router file manager focused on the phone's last backup folder, whose name is read from
 * the saved backup status. When no folder name is stored, it shows a toast instead and opens
 * nothing.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.filemanager.ui.MyRouterFileActivity;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.util.ui.ToastUtil;

class MediaBackupControlOpenFolderClickListener implements View.OnClickListener {
    final MediaBackupControlActivity activity;

    MediaBackupControlOpenFolderClickListener(MediaBackupControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 模拟打开备份文件夹操作
        String phoneDirName = MediaBackupSavedStatusHelper.getLastBackupRouterPhoneDir();

        // Null and empty names both take the toast branch, since TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(phoneDirName)) {
            ToastUtil.getInstance().showToast(R.string.open_backup_folder_disable);
        } else {
            String rootDirConstantName = "$DEFAULT$/我的备份";

            // For a stored name such as phoneA, the path becomes $DEFAULT$/我的备份/phoneA. It goes to
            // MyRouterFileActivity as SELECT_PATH together with the open-folder action.
            String mockNeedFocusPath = rootDirConstantName + "/" + phoneDirName;

            Intent startFileManagerIntent = new Intent(activity, MyRouterFileActivity.class);
            startFileManagerIntent.setAction(RouterFileHelper.MY_ROUTER_FILE_ACTION_OPEN_FOLDER);
            startFileManagerIntent.putExtra("SELECT_PATH", mockNeedFocusPath);
            activity.startActivity(startFileManagerIntent);
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }
}
