/*
 * Toggles the selection of a tapped album row by passing its view and position to the gallery
 * adapter's toggleSelectedStatus.
 */
package com.baidu.router.ui;

import android.view.View;
import android.widget.AdapterView;

class MediaBackupAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final MediaBackupAlbumSelectActivity activity;

    MediaBackupAlbumItemClickListener(MediaBackupAlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mGallerySelectAdapter.toggleSelectedStatus(view, position);
    }
}
