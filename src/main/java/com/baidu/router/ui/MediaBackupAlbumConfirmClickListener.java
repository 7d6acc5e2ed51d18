/*
 * Commits the album selection. It saves a copy of the selected bucket IDs and marks that the user
 * changed albums. It then starts MediaBackupService with an album-set-changed action and returns
 * RESULT_OK before finishing with a slide transition.
 */
package com.baidu.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.service.MediaBackupService;

import java.util.HashSet;

class MediaBackupAlbumConfirmClickListener implements View.OnClickListener {
    final MediaBackupAlbumSelectActivity activity;

    MediaBackupAlbumConfirmClickListener(MediaBackupAlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 存储选中的相册数据ID
        HashSet<String> newSelectedBucketIdSet = new HashSet<String>(activity.mSelectedBucketIdSet);

        // Saves a copy, so later changes to the activity's set do not alter what was passed here.
        MediaBackupSavedStatusHelper.saveSelectedAlbum(activity, newSelectedBucketIdSet);
        MediaBackupSavedStatusHelper.setUserChangeAlbum();

        Intent intent = new Intent(activity, MediaBackupService.class);
        // The service is told only through this action string; no extras are attached.
        intent.setAction("com.baidu.router.mediabackup.albumsetchanged");
        activity.startService(intent);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
