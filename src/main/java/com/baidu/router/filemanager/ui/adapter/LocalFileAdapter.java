/*
 * Backs a list of local files and folders that are shown as checkable rows. The item list and a
 * set of selected positions are the shared state. getView inflates or reuses a row with its cached
 * holder, and displayItemView fills it, while the select, deselect and toggle methods edit the
 * position set. Folders never get a checkbox and are skipped by select-all, so selection counts
 * only files. setFileData clears the selection because stored positions would otherwise point at
 * the new list's items.
 */
package com.baidu.router.filemanager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filemanager.pickfile.FileItem;
import com.baidu.router.filemanager.pickfile.FileItem.FileType;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.router.util.imageloader.ThumbnailSizeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LocalFileAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private List<FileItem> mList = new ArrayList<FileItem>();

    /**
     * Holds positions into mList rather than item identities, so they stay meaningful only until
     * the list changes.
     */
    private HashSet<Integer> mSelectItems = new HashSet<Integer>();

    private boolean mIsOnlyDir = false;

    private static final String TAG = "LocalFileAdapter";
    ICheckBoxClickListener mCheckBoxClickListener;

    public LocalFileAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Fills one row. It shows the size only for files, a modify-time line when a time can be
     * formatted, and an image thumbnail or else the item's icon. The checkbox state is read from
     * the selection set. Each call attaches a new click listener bound to the current position,
     * because a reused row may now show a different position.
     */
    private void displayItemView(ItemViewHolder holder, FileItem item,
            final int position) {
        if (null != holder) {
            boolean isFolder = (item.getFileType() == FileType.EDirectory);
            if (isFolder) {
                holder.size.setVisibility(View.GONE);
            } else {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(FileHelper.getFileFormatSize(item
                        .getFileSize()));
            }
            holder.name.setText(item.getShowName());

            String time = RouterFileHelper.formatModifyTime(item
                    .getFileLastModifiedTime());
            if (!TextUtils.isEmpty(time)) {
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) holder.name
                        .getLayoutParams();
                // Passing 0 drops the vertical-centering rule while the time line is visible, and
                // the else branch restores it when the time is hidden. Both branches are needed
                // because layout params stay on recycled rows.
                layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                holder.name.setLayoutParams(layoutparams);
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) holder.name
                        .getLayoutParams();
                layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.name.setLayoutParams(layoutparams);
            }
            final boolean isImage = (item.getFileType() == FileType.EImage);
            if (isImage) {
                ImageLoaderHelper.getInstance().displayImageFromFile(
                        item.getFilePath(),
                        ThumbnailSizeType.LIST_THUMBNAIL_SIZE, holder.icon,
                        item.getIcon(), null);
            } else {
                ImageLoaderHelper.getInstance().displayImageFromDrawable(
                        item.getIcon(), 0,
                        ThumbnailSizeType.LIST_THUMBNAIL_SIZE, holder.icon,
                        null);
            }

            if (!isFolder) {
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.checkLayout
                        .setOnClickListener(new ItemCheckClickListener(this,
                                position, holder));
                boolean selectFlag = isItemSelect(position);
                if (selectFlag) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Unlike deselectAllItem, this does not call notifyDataSetChanged, so rows update only on the
     * next refresh.
     */
    public void deSelectItem(int position) {
        if (null != mSelectItems) {
            mSelectItems.remove(position);
        }
    }

    public void deselectAllItem() {
        if (null != mSelectItems) {
            mSelectItems.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int n = 0;
        if (null != mList) {
            n = mList.size();
        }
        return n;
    }

    /**
     * Counts non-folder items only; for example, a list of [folder, image, document] gives 2,
     * which is the most that select-all can reach.
     */
    public int getFileCount() {
        int count = 0;
        if (null != mList) {
            int n = mList.size();
            for (int i = 0; i < n; i++) {
                if (mList.get(i).getFileType() != FileType.EDirectory) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns the adapter's own list, so a caller's edits change what the adapter shows.
     */
    public List<FileItem> getFileData() {
        return mList;
    }

    @Override
    public FileItem getItem(int position) {
        if (null != mList) {
            return mList.get(position);
        }

        return null;
    }

    /**
     * Positions double as ids, so an id refers to a different item after setFileData.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectItemCount() {
        if (null != mSelectItems) {
            return mSelectItems.size();
        }

        return 0;
    }

    public HashSet<Integer> getSelectItems() {
        return mSelectItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is filled only on first inflation; a recycled view replaces it with
        // the holder cached in its tag.
        ItemViewHolder holder = new ItemViewHolder(this);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.local_file_list_item,
                    parent, false);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.list_item_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.list_item_text);
            holder.size = (TextView) convertView
                    .findViewById(R.id.list_item_size_text);
            holder.time = (TextView) convertView
                    .findViewById(R.id.list_item_time_text);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.list_item_check);
            holder.checkLayout = (LinearLayout) convertView
                    .findViewById(R.id.list_item_check_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        FileItem item = getItem(position);
        displayItemView(holder, item, position);
        return convertView;
    }

    /**
     * Compares counts, not contents: with 3 files and 2 folders, selecting the 3 files gives true.
     * No files, or an empty selection, gives false.
     */
    public boolean isAllItemSelect() {
        int allCount = getFileCount();
        int selectCount = getSelectItemCount();
        if (0 == allCount || 0 == selectCount) {
            return false;
        }

        if (allCount == selectCount) {
            return true;
        }

        return false;
    }

    public boolean isItemSelect(int position) {
        if (null != mSelectItems && mSelectItems.contains(position)) {
            return true;
        }

        return false;
    }

    /**
     * Adds each non-folder position, then notifies once for all rows rather than once per item.
     */
    public void selectAllItem() {
        if (null != mSelectItems) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (getItem(i).getFileType() != FileType.EDirectory) {
                    selectItem(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Like deSelectItem, this sends no change notification.
     */
    public void selectItem(int position) {
        if (null != mSelectItems && !mSelectItems.contains(position)) {
            mSelectItems.add(position);
        }
    }

    public void setCheckBoxClickListener(
            ICheckBoxClickListener checkBoxClickListener) {
        mCheckBoxClickListener = checkBoxClickListener;
    }

    /**
     * Copies the given items into the existing list, then clears the selection, and that step also
     * notifies the view.
     */
    public void setFileData(List<FileItem> fileItems) {
        if (null != mList) {
            mList.clear();
            mList.addAll(fileItems);

            deselectAllItem();
        }
    }

    public void setIsOnlyDir(boolean onlyDir) {
        mIsOnlyDir = onlyDir;
    }

    /**
     * Selects every file unless all files are already selected, so a partial selection becomes
     * full rather than empty.
     */
    public void toggleAllItem() {
        boolean allSelect = isAllItemSelect();
        if (allSelect) {
            deselectAllItem();
        } else {
            selectAllItem();
        }
    }

    /**
     * Changes only the selection set; the row shows the new state only after the view is next
     * refreshed.
     */
    public void toggleItem(int position) {
        boolean selectFlag = isItemSelect(position);
        if (selectFlag) {
            deSelectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * Callback for a tap on a row's checkbox, given that row's position.
     */
    public interface ICheckBoxClickListener {
        public void onCheckBoxClick(int position);
    }
}
