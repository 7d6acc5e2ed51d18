/*
 * Binds finished transfer tasks to a ListView, one row per task showing file icon, name, finish
 * date and size. Each row's controls follow the hosting activity's state: in normal mode a per-row
 * delete button is shown, and in edit mode a checkbox reflects the task's isSelected flag. The
 * category decides whether a type icon appears. The list is replaced wholesale through
 * notifyTaskListChanged, and triggleItemCheckedStatus flips a visible row's checkbox in place.
 */
package com.baidu.router.filetransfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.UnitConversion;
import com.baidu.router.util.WindowsFileTypesDrawables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransferListFinishedAdapter extends BaseAdapter {
    private ListView mListView;

    private TransferListActivity mActivity;
    ArrayList<TransferTaskItem> mTaskList;
    private ButtonClickListener mButtonClickListener;

    TransferListTaskClickedListener mClickedListener;

    public TransferListFinishedAdapter(TransferListActivity activity, ListView listView,
            TransferListTaskClickedListener clickListener) {
        mActivity = activity;
        mListView = listView;
        mClickedListener = clickListener;
        mTaskList = new ArrayList<TransferTaskItem>();
        mButtonClickListener = new ButtonClickListener(this);
    }

    @Override
    public int getCount() {
        return mTaskList.size();
    }

    @Override
    public TransferTaskItem getItem(int position) {
        return mTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across list reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled rows reuse their ViewHolder from the view tag instead of looking the views up
        // again.
        if (convertView == null) {
            LayoutInflater flater = LayoutInflater.from(RouterApplication.getInstance());
            convertView =
                    flater.inflate(R.layout.file_transfer_list_finished_item, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransferTaskItem taskItem = mTaskList.get(position);
        // The type icon only appears under the all-task category, because a single-category view
        // would show the same icon on every row.
        if (mActivity.getCurrentSelectedType() != TransferListCostant.TRANSFER_TYPE_ALL_TASK) {
            viewHolder.typeIcon.setVisibility(View.GONE);
        } else {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageResource(taskItem.transferTypeDrawableId);
        }

        viewHolder.fileIcon.setImageResource(WindowsFileTypesDrawables.getFileTypesDrawableId(taskItem.fileName));

        viewHolder.nameText.setText(taskItem.fileName);
        viewHolder.timeText.setText(formatTime(taskItem.taskFinishTime));
        // total size is in KB
        viewHolder.sizeText.setText(UnitConversion.convertSize(taskItem.totalSize * 1024L));

        // The row position is stored in the tag so the shared ButtonClickListener can tell which
        // task was tapped.
        viewHolder.checkBox.setTag(position);
        viewHolder.deleteButton.setTag(position);
        viewHolder.deleteButton.setOnClickListener(mButtonClickListener);

        if (mActivity.getCurrentDisplayMode() == TransferListActivity.DisplayMode.NORMAL) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.GONE);

            // The checked state is set on every bind, because a recycled row may carry another
            // task's checkbox state.
            if (taskItem.isSelected) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * format time in format yyyy/MM/dd
     */
    private CharSequence formatTime(final long millis) {
        // Builds a new formatter on each call in the default locale and time zone; millis is
        // treated as epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(new Date(millis));
    }

    /**
     * notify finished task list changed
     */
    public void notifyTaskListChanged(ArrayList<TransferTaskItem> tasks) {
        // Copies the given tasks into the adapter's own list; null leaves the list empty.
        mTaskList.clear();

        if (tasks != null) {
            mTaskList.addAll(tasks);
        }

        notifyDataSetChanged();
    }

    public ArrayList<TransferTaskItem> getAllItems() {
        // Returns the live list, so changes by the caller affect the adapter.
        return mTaskList;
    }

    public void triggleItemCheckedStatus(int position) {
        // The row must be on screen. Example: position 5 with one header and first visible
        // position 3 maps to child index 3.
        ViewHolder viewHolder =
                (ViewHolder) mListView.getChildAt(
                        position
                                + mListView.getHeaderViewsCount()
                                - mListView.getFirstVisiblePosition())
                        .getTag();
        TransferTaskItem item = mTaskList.get(position);

        viewHolder.checkBox.setChecked(viewHolder.checkBox.isChecked() ? false : true);
        // The task's isSelected flag is taken from the toggled checkbox, so later rebinds show the
        // same state.
        item.isSelected = viewHolder.checkBox.isChecked();
    }
}
