/*
 * List adapter of the downloading tab. It holds its own copy of the router's download tasks and
 * draws each as a row with the name, a state word and downloaded/total size. The row's checkbox
 * shows only while the owning DownLoadFileFragment is in its multi-pick mode. It is ticked when
 * the row's position is in the fragment's mCheckedIds, so checks follow positions, not tasks.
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
 * The router's download tasks: name, state and progress; in the pick mode each row shows whether
 * it is checked. Item ids are positions, which is what the fragment checks.
 */
class DownloadFileAdapter extends BaseAdapter {
    final DownLoadFileFragment fragment;
    private final Context context;
    /**
     * Replaced as a whole by setDownloadList; getDownloadList hands out this same object.
     */
    List<DownloadInfo> mDownloadList = new ArrayList<DownloadInfo>();

    DownloadFileAdapter(DownLoadFileFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    void setDownloadList(List<DownloadInfo> list) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; a null
        // list throws here.
        mDownloadList = new ArrayList<DownloadInfo>(list);
        notifyDataSetChanged();
    }

    List<DownloadInfo> getDownloadList() {
        return mDownloadList;
    }

    DownloadInfo getDownloadInfo(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, the same Long keys that ItemClickListener stores in mCheckedIds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listentry_remote_download, parent, false);
        }
        DownloadInfo info = mDownloadList.get(position);
        ((TextView) convertView.findViewById(R.id.remote_download_name)).setText(info.name);
        // Sizes are multiplied by 1024 before formatting, because formatFileSize takes bytes: a
        // downloadSize of 2048 becomes 2,097,152 bytes.
        String size = Formatter.formatFileSize(context, info.downloadSize * 1024) + " / "
                + Formatter.formatFileSize(context, info.totalSize * 1024);
        ((TextView) convertView.findViewById(R.id.remote_download_state)).setText(
                context.getString(stateText(info.state)) + "  " + size);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.remote_download_check);
        // A recycled convertView may come from a row in either state, so visibility and check are
        // set on every call.
        check.setVisibility(fragment.mMode == fragment.MULTI_PICK_MODE ? View.VISIBLE : View.GONE);
        check.setChecked(fragment.mCheckedIds.contains((long) position));
        return convertView;
    }

    /**
     * Maps the router's state code to a string resource; any code not listed, such as STAT_QUEUE,
     * reads as waiting.
     */
    private static int stateText(int state) {
        switch (state) {
            case DownloadInfo.STAT_START:
                return R.string.download_state_downloading;
            case DownloadInfo.STAT_STOP:
                return R.string.download_state_paused;
            case DownloadInfo.STAT_COMPLETE:
                return R.string.download_state_done;
            case DownloadInfo.STAT_ERROR:
                return R.string.download_state_failed;
            default:
                return R.string.download_state_waiting;
        }
    }
}
