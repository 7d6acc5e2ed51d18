/*
 * Lists photo albums for backup selection, showing each album's name, a capped file count and four
 * thumbnails. The selection flag lives on each item. The adapter mirrors it in a list of bucket
 * ids and a running total of new-file size. toggleSelectedStatus flips one item and adjusts both
 * values incrementally, while updateDataset replaces the list and recomputes both from scratch.
 * Either path ends by sending the ids and the total to the listener. getView and
 * toggleSelectedStatus apply the same selected and unselected styling, so a change to one must be
 * copied to the other.
 */
package com.baidu.router.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.router.R;
import com.baidu.router.mediabackup.MediaBackupAlbumInfoItem;
import com.baidu.router.mediabackup.MediaBackupThumbDisplayer;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
  * 相册选择列表页的适配器
 */
public class MediaBackupAlbumSelectAdapter extends BaseAdapter {
    private static final String TAG = "MediaBackupAlbumSelectAdapter";

    private SelectStatusListener mSelectStatusListener;

    // 列表页显示的文件数超过最大值后，显示“999+”
    private final static String DISPLAY_EXCEED_MAX_COUNT = "999+";
    /**
     * Counts above this show as "999+": 999 files shows "999", 1000 shows "999+".
     */
    private final static int MAX_DISPLAY_FILE_COUNT = 999;

    /**
     * Running sum of getNewFilesSize over the selected albums, kept in step with
     * mSelectedBucketIdSet.
     */
    private long mSelectedNewFileSize;
    /**
     * Bucket ids in selection order. The listener receives this same list object, not a copy, so
     * it sees later changes too.
     */
    private LinkedList<String> mSelectedBucketIdSet;


    // 相册列表的数据集
    private ArrayList<MediaBackupAlbumInfoItem> mAlumbList;


    private MediaBackupThumbDisplayer mThumbLoadHelper;


    private Context mContext;

    public MediaBackupAlbumSelectAdapter(Context context, SelectStatusListener listener) {
        mContext = context;
        mAlumbList = new ArrayList<MediaBackupAlbumInfoItem>();
        mThumbLoadHelper = new MediaBackupThumbDisplayer();
        mSelectStatusListener = listener;
        // 记录选中的相册信息
        mSelectedBucketIdSet = new LinkedList<String>();
    }

    /**
     * Always logs. It only notifies when a listener was given.
     */
    private void notifySelectedStatus() {
        RouterLog.d(TAG, "selected status: count = " + mSelectedBucketIdSet.size()
                + ", totalSize = " + mSelectedNewFileSize);
        if (mSelectStatusListener != null) {
            mSelectStatusListener.onSelectStatusChanged(mSelectedBucketIdSet, mSelectedNewFileSize);
        }
    }

    /**
     * Rebuilds both the ids and the total from the item flags rather than adjusting them. Items in
     * a new dataset may already be marked selected, so earlier counts cannot be reused.
     */
    private void reCountSelectedStatus() {
        mSelectedBucketIdSet.clear();
        mSelectedNewFileSize = 0;
        for (MediaBackupAlbumInfoItem item : mAlumbList) {
            if (item.isSelected()) {
                mSelectedBucketIdSet.add(item.getBucketId());
                mSelectedNewFileSize += item.getNewFilesSize();
            }
        }
        notifySelectedStatus();
    }


    @Override
    public int getCount() {
        return mAlumbList.size();
    }

    @Override
    public MediaBackupAlbumInfoItem getItem(int index) {
        return mAlumbList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.media_backup_albumitem_select, parent, false);
            viewHolder = new AlbumViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        MediaBackupAlbumInfoItem item = mAlumbList.get(index);
        if (item.isSelected()) {
            convertView.setBackgroundResource(R.drawable.picasa_list_item_selected_bg);
            viewHolder.checkedMark.setVisibility(View.VISIBLE);
            // bringToFront raises the check mark above its sibling views in the row so the
            // thumbnails do not cover it.
            viewHolder.checkedMark.bringToFront();
        } else {
            convertView.setBackgroundResource(R.drawable.picasaitem_list_selector);
            viewHolder.checkedMark.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(item.getBucketDisplayName());
        // 设置相册目录文件数量
        if (item.getFileCount() > MAX_DISPLAY_FILE_COUNT) {
            viewHolder.countView.setText(DISPLAY_EXCEED_MAX_COUNT);
        } else {
            viewHolder.countView.setText(String.valueOf(item.getFileCount()));
        }
        // Reads indices 0 to 3 of the URI array, so every item must supply at least four entries.
        String[] urisArray = item.getPhotoUriSet();
        mThumbLoadHelper.displayImage(urisArray[0], viewHolder.thumbView1);
        mThumbLoadHelper.displayImage(urisArray[1], viewHolder.thumbView2);
        mThumbLoadHelper.displayImage(urisArray[2], viewHolder.thumbView3);
        mThumbLoadHelper.displayImage(urisArray[3], viewHolder.thumbView4);
        return convertView;
    }


    /**
     * parentView must be a row created by getView, because its tag is cast to AlbumViewHolder. The
     * row is restyled in place rather than through notifyDataSetChanged.
     */
    public void toggleSelectedStatus(View parentView, int index) {
        MediaBackupAlbumInfoItem item = getItem(index);
        boolean old = item.isSelected();
        item.setIsSelected(!old);

        AlbumViewHolder viewHolder = (AlbumViewHolder) parentView.getTag();
        parentView.setSelected(!old);
        if (item.isSelected()) {
            parentView.setBackgroundResource(R.drawable.picasa_list_item_selected_bg);
            viewHolder.checkedMark.setVisibility(View.VISIBLE);
            viewHolder.checkedMark.bringToFront();
        } else {
            parentView.setBackgroundResource(R.drawable.picasaitem_list_selector);
            viewHolder.checkedMark.setVisibility(View.GONE);
        }

        // The update uses the state before the flip. Selecting an album with 300 new bytes appends
        // its id and adds 300. Deselecting it removes the first matching id and subtracts 300.
        if (old) {
            mSelectedBucketIdSet.remove(item.getBucketId());
            mSelectedNewFileSize -= item.getNewFilesSize();
        } else {
            mSelectedBucketIdSet.add(item.getBucketId());
            mSelectedNewFileSize += item.getNewFilesSize();
        }
        notifySelectedStatus();
    }

    /**
     * The grid is refreshed first. reCountSelectedStatus then makes the listener receive totals
     * for the new list rather than the old one.
     */
    public void updateDataset(ArrayList<MediaBackupAlbumInfoItem> dataset) {
        mAlumbList.clear();
        mAlumbList.addAll(dataset);
        notifyDataSetChanged();
        reCountSelectedStatus();
    }

    /**
     * The first argument is the list of selected bucket ids, and the second is their summed
     * new-file size.
     */
    public static interface SelectStatusListener {
        public abstract void onSelectStatusChanged(
                List<String> selectedItemCount, long selectedItemSize);
    }
}
