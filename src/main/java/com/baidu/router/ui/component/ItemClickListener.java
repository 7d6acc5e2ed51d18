/*
 * Handles taps on the downloading tab's list. The position is first shifted past the list's header
 * rows. In multi-pick mode the tap toggles that index in mCheckedIds, redraws and notifies the
 * listener. Otherwise the task's state decides between a stop and a start request.
 */
package com.baidu.router.ui.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.routerapi.model.DownloadInfo;

/**
 * A tapped download: in the pick mode it is checked or unchecked; otherwise a running download
 * pauses and a paused or failed one resumes.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final DownLoadFileFragment fragment;

    ItemClickListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in position: with one header, position 3 is adapter index 2.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= fragment.mDownloadAdapter.getCount()) {
            return;
        }
        if (fragment.mMode == fragment.MULTI_PICK_MODE) {
            Long key = Long.valueOf(index);
            // remove returns false when the index was not checked, so one call toggles both ways.
            if (!fragment.mCheckedIds.remove(key)) {
                fragment.mCheckedIds.add(key);
            }
            fragment.mDownloadAdapter.notifyDataSetChanged();
            if (fragment.mListener != null) {
                fragment.mListener.onItemCheckChanged();
            }
            return;
        }
        DownloadInfo info = fragment.mDownloadAdapter.getDownloadInfo(index);
        // A queued task counts as running and is stopped too; a completed one is left alone.
        if (info.state == DownloadInfo.STAT_START || info.state == DownloadInfo.STAT_QUEUE) {
            fragment.doAsyncStopTask(info);
        } else if (info.state == DownloadInfo.STAT_STOP || info.state == DownloadInfo.STAT_ERROR) {
            fragment.doAsyncStartTask(info);
        }
    }
}
