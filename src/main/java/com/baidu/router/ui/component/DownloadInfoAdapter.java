/*
 * List adapter of AllFileFragment's finished tab. It keeps its own copy of the router's downloaded
 * files and draws each as a row with the name and total size. The checkbox shows only in the
 * fragment's multi-pick mode and is ticked when the row's position is in the fragment's
 * mCheckedIds.
 */
package com.baidu.router.ui.component;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The files the router finished downloading: name and size; in the pick mode each row shows
 * whether it is checked. Item ids are positions, which is what the fragment checks.
 */
class DownloadInfoAdapter extends BaseAdapter {
    final AllFileFragment fragment;
    private final Context context;
    private List<DownloadInfo> mDownloadInfos = new ArrayList<DownloadInfo>();

    DownloadInfoAdapter(AllFileFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    void setDownloadInfos(List<DownloadInfo> list) {
        // Copies the caller's list; DownloadedFilesCallback passes an empty list rather than null.
        mDownloadInfos = new ArrayList<DownloadInfo>(list);
        notifyDataSetChanged();
    }

    List<DownloadInfo> getDownloadInfos() {
        return mDownloadInfos;
    }

    DownloadInfo getDownloadInfo(int position) {
        // Unlike getItem, a position past the end yields null instead of throwing; a negative
        // position still throws.
        return position < mDownloadInfos.size() ? mDownloadInfos.get(position) : null;
    }

    @Override
    public int getCount() {
        return mDownloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position as id, the same Long form used as keys in mCheckedIds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listentry_remote_download, parent, false);
        }
        DownloadInfo info = mDownloadInfos.get(position);
        ((TextView) convertView.findViewById(R.id.remote_download_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.remote_download_state)).setText(
                Formatter.formatFileSize(context, info.totalSize * 1024));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.remote_download_check);
        check.setVisibility(fragment.mMode == fragment.MULTI_PICK_MODE ? View.VISIBLE : View.GONE);
        check.setChecked(fragment.mCheckedIds.contains((long) position));
        return convertView;
    }
}
