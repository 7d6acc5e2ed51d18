/*
 * Feeds the in-progress ListView from its own list of TransferTaskItem, drawing each row through a
 * view holder cached in the row's tag. The layout of each row follows the activity's display mode:
 * NORMAL shows the action button, progress bar and status, and any other mode shows a checkbox.
 * notifyTaskListChanged replaces the list contents. triggleItemCheckedStatus toggles an on-screen
 * row's checkbox and its item's flag together.
 */
package com.baidu.router.filetransfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.WindowsFileTypesDrawables;

import java.util.ArrayList;

public class TransferListInProgressAdapter extends BaseAdapter {
    private TransferListActivity mActivity;
    ListView mListView;
    /**
     * Created once in the constructor and only cleared and refilled afterwards; getAllItems
     * returns this live list, so callers' edits show up in the rows.
     */
    ArrayList<TransferTaskItem> mTaskList;
    /**
     * A single listener is shared by every row's action button; getView tags each button with its
     * row position.
     */
    private TransferListInProgressButtonClickListener mButtonClickListener;
    TransferListTaskClickedListener mClickedListener;

    public TransferListInProgressAdapter(TransferListActivity activity, ListView listView,
            TransferListTaskClickedListener clickedListener) {
        this.mActivity = activity;
        this.mListView = listView;
        this.mClickedListener = clickedListener;
        mTaskList = new ArrayList<TransferTaskItem>();
        mButtonClickListener = new TransferListInProgressButtonClickListener(this);
    }

    /**
     * STARTTING and PAUSING make the action button unclickable. getView sets it clickable again
     * before calling this, so a recycled row does not stay disabled. TRANSFERING shows
     * displaySpeed and ERR_OCCUR shows errorMsg, and the other states show fixed strings. A state
     * not listed leaves the recycled row's previous text.
     */
    private void updateTaskStatusDisplay(
            TransferListInProgressViewHolder viewHolder, TransferTaskItem task) {
        switch (task.taskStatus) {
            case QUEUE:
                viewHolder.statusText.setText(R.string.transfer_waiting_flag);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_resume_icon);
                break;
            case STARTTING:
                viewHolder.statusText.setText(R.string.transfer_starting_flag);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_resume_icon);
                viewHolder.actionButton.setClickable(false);
                break;
            case TRANSFERING:
                viewHolder.statusText.setText(task.displaySpeed);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_resume_icon);
                break;
            case PAUSING:
                viewHolder.statusText.setText(R.string.transfer_pausing_flag);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_pause_icon);
                viewHolder.actionButton.setClickable(false);
                break;
            case PASUED:
                viewHolder.statusText.setText(R.string.transfer_pased_flag);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_pause_icon);
                break;
            case FINISHED:
                viewHolder.statusText.setText(R.string.transfer_finished_flag);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_pause_icon);
                break;
            case ERR_OCCUR:
                viewHolder.statusText.setText(task.errorMsg);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_pause_icon);
                break;
            case TASK_DELETED:
                viewHolder.statusText.setText(R.string.transfer_error_deleted);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_transfer_task_pause_icon);
                break;
            default:
                break;
        }
    }

    public ArrayList<TransferTaskItem> getAllItems() {
        return mTaskList;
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = null;
        TransferListInProgressViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with the application context from RouterApplication, not the activity.
            resultView = LayoutInflater.from(RouterApplication.getInstance()).inflate(
                    R.layout.transfer_list_in_progress_item, parent, false);
            viewHolder = new TransferListInProgressViewHolder(resultView);
            resultView.setTag(viewHolder);
        } else {
            resultView = convertView;
            viewHolder = (TransferListInProgressViewHolder) resultView.getTag();
        }

        TransferTaskItem task = mTaskList.get(position);
        // The transfer type icon is shown only while the selected type is TRANSFER_TYPE_ALL_TASK.
        if (mActivity.getCurrentSelectedType() != TransferListCostant.TRANSFER_TYPE_ALL_TASK) {
            viewHolder.typeIcon.setVisibility(View.GONE);
        } else {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageResource(task.transferTypeDrawableId);
        }
        viewHolder.fileTypeIcon.setImageResource(WindowsFileTypesDrawables.getFileTypesDrawableId(task.fileName));
        viewHolder.fileNameText.setText(task.fileName);
        viewHolder.sizeRateText.setText(task.displaySizeRate);
        // The position tags are reset on every bind because recycled views keep the tags of their
        // previous row.
        viewHolder.actionButton.setTag(Integer.valueOf(position));
        viewHolder.checkBox.setTag(Integer.valueOf(position));
        if (mActivity.getCurrentDisplayMode() == TransferListActivity.DisplayMode.NORMAL) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.actionButton.setClickable(true);
            // Example: finishedSize 512 and totalSize 2048 give 25. The cast truncates, so 1 of 3
            // gives 33. A totalSize of 0 gives 0 and avoids dividing by zero.
            int percent = (int) (task.totalSize == 0 ? 0.0
                    : ((task.finishedSize * 100.0) / task.totalSize));
            viewHolder.progressBar.setProgress(percent);
            updateTaskStatusDisplay(viewHolder, task);
        } else {
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Both states are set explicitly because a recycled checkbox keeps its previous
            // checked state.
            if (task.isSelected) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        viewHolder.actionButton.setOnClickListener(mButtonClickListener);
        return resultView;
    }

    /**
     * A null list just empties the adapter; either way observers are notified.
     */
    public void notifyTaskListChanged(ArrayList<TransferTaskItem> tasks) {
        mTaskList.clear();
        if (tasks != null) {
            mTaskList.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    /**
     * Child index is header count plus position minus first visible position. Example: 1 header,
     * position 5, first visible 3 gives child 3. The row must be on screen, because getChildAt
     * returns null for rows that are not.
     */
    public void triggleItemCheckedStatus(int position) {
        int step = mListView.getHeaderViewsCount();
        View realView =
                mListView.getChildAt(step + position - mListView.getFirstVisiblePosition());
        TransferListInProgressViewHolder holder =
                (TransferListInProgressViewHolder) realView.getTag();

        TransferTaskItem item = mTaskList.get(position);
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // The item flag is copied from the checkbox after the toggle, so the two always agree; the
        // activity's selected map is not touched here.
        item.isSelected = holder.checkBox.isChecked();
    }
}
