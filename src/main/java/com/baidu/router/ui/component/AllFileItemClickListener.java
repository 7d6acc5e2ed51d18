/*
 * Turns a list tap into an adapter index. In multi-pick mode it toggles that index in mCheckedIds,
 * redraws and notifies the listener; otherwise it hands the file to doSelectDLNAServer.
 */
package com.baidu.router.ui.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.routerapi.model.DownloadInfo;

/**
 * A tapped finished file: in the pick mode it is checked or unchecked; otherwise it plays.
 */
class AllFileItemClickListener implements AdapterView.OnItemClickListener {
    final AllFileFragment fragment;

    AllFileItemClickListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 3 is index 2, and a tap on the
        // header gives -1.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        DownloadInfo info = fragment.mDownloadAdapter.getDownloadInfo(index);
        // getDownloadInfo has already been called with the raw index, so a header tap reaches it
        // with a negative value. Such taps, and rows with no info, stop here.
        if (index < 0 || info == null) {
            return;
        }
        if (fragment.mMode == fragment.MULTI_PICK_MODE) {
            // Checked rows are keyed by their index boxed as a Long, not by the id argument.
            Long key = Long.valueOf(index);
            // remove returns false when the key was absent, so a single call both unchecks a
            // checked row and finds an unchecked one to add.
            if (!fragment.mCheckedIds.remove(key)) {
                fragment.mCheckedIds.add(key);
            }
            fragment.mDownloadAdapter.notifyDataSetChanged();
            if (fragment.mListener != null) {
                fragment.mListener.onItemCheckChanged();
            }
        } else {
            fragment.doSelectDLNAServer(info);
        }
    }
}
