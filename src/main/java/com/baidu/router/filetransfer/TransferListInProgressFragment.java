/*
 * Displays in-progress transfer tasks in a pull-to-refresh list, with an image-and-text empty
 * panel when an update brings no tasks. onAttach stores the host TransferListActivity and onCreate
 * builds the UI handler. onCreateView wires the views and adapter, starts the refresh animation,
 * registers the handler with the activity's shared AllTaskOperation and starts the fast
 * in-progress load. A later refresh goes through loadAllTasks, which uses the regular load.
 * Request errors first pass through UIProcessCommonError, with login and BDUSS listeners attached,
 * before a toast is chosen. Selection lives in each item's isSelected flag and in the activity's
 * selected map.
 */
package com.baidu.router.filetransfer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filetransfer.taskoperation.AllTaskOperation;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TransferListInProgressFragment extends BaseFragment {
    private static final String TAG = "TransferListInProgressFragment";
    /**
     * Created at field initialisation with a reference to this fragment, before its views exist.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener =
            new TransferListInProgressRefreshListener(this);
    TransferListActivity mActivity;
    /**
     * Package-visible and taken from the activity in initDataOperation, so it is shared rather
     * than owned by this fragment.
     */
    AllTaskOperation mAllTaskOperation;
    private View mEmptyView;
    private TextView mEmptyViewText;
    private ImageView mEmptyViewImage;
    int mListViewHeaderCount;
    PullToRefreshListView mPullToRefreshListView;
    private TransferListTaskClickedListener mTaskClickedListener;
    TransferListInProgressAdapter mTaskListAdapter;
    TransferListInProgressUIHandler mUIHandler;

    /**
     * The handler is registered before the load is requested so it is in place for the result; it
     * depends on onCreate having created mUIHandler.
     */
    private void initDataOperation() {
        mAllTaskOperation = mActivity.getAllTaskOperation();
        mAllTaskOperation.registerInprogressHandler(mUIHandler);
        mAllTaskOperation.asyncFastLoadInprogressTaskList();
    }

    /**
     * Must run after the findViewById calls in onCreateView, since it uses mPullToRefreshListView
     * and passes mActivity to the adapter.
     */
    private void initPullListView() {
        mPullToRefreshListView.setOnRefreshListener(mRefreshListener);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        mListViewHeaderCount = listView.getHeaderViewsCount();
        registerForContextMenu(listView);
        mTaskClickedListener = new TransferListInProgressTaskClickedListener(this);
        mTaskListAdapter =
                new TransferListInProgressAdapter(mActivity, listView, mTaskClickedListener);
        listView.setAdapter(mTaskListAdapter);
        listView.setOnItemClickListener(new TransferListInProgressItemClickListener(this));
    }

    /**
     * The adapter gets the list first, so a null list also clears the rows; then a non-empty list
     * shows the list, and a null or empty one shows the empty panel for reason.
     */
    final void notifyTaskUpdate(int reason, ArrayList<TransferTaskItem> tasks) {
        mTaskListAdapter.notifyTaskListChanged(tasks);
        if (tasks != null && tasks.size() > 0) {
            showListView();
        } else {
            showEmptyView(reason);
        }
    }

    /**
     * Reason 1 gives the disconnected image and reason 2 the offline image with their in-progress
     * texts; 0 and any other value, for example 7, use the default help image with the str1 text.
     */
    private void showEmptyView(int reason) {
        int imgResource = R.drawable.ic_all_files_help;
        mPullToRefreshListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        String text = "";
        switch (reason) {
            case 0:
                text = getString(R.string.transfer_list_fragment_inprogress_empty_ui_str1);
                break;
            case 1:
                imgResource = R.drawable.ic_router_disconnected;
                text = getString(R.string.transfer_list_no_n2r_inprogress_task);
                break;
            case 2:
                imgResource = R.drawable.ic_router_offline;
                text = getString(R.string.transfer_list_fragment_inprogress_empty_ui_str3);
                break;
            default:
                text = getString(R.string.transfer_list_fragment_inprogress_empty_ui_str1);
                break;
        }
        mEmptyViewImage.setImageResource(imgResource);
        mEmptyViewText.setText(text);
    }

    /**
     * Builds a title-and-message dialog with the transfer_list_fragment_iget_text button and the
     * rightReload animation.
     */
    private void showIKnowDialog(String emptyOneTaskTitle, String emptyOneTaskMsg) {
        DialogFragmentStyleTitleMsgClickableText dialog =
                DialogFragmentStyleTitleMsgClickableText.build(mActivity).
                        setTitle(emptyOneTaskTitle)
                        .setMessage(emptyOneTaskMsg)
                        .setButtonText(R.string.transfer_list_fragment_iget_text);
        dialog.setAnimation(R.style.Animations_rightReloadDialogFragment);
        dialog.show();
    }

    private void showListView() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Selected items get their map entry replaced by the new item object, and the others are
     * unflagged. Keys with no matching item stay in the map, and a null list is a no-op.
     */
    public void adjustSelected(ArrayList<TransferTaskItem> fileList) {
        if (fileList != null) {
            HashMap<String, TransferTaskItem> compareMap =
                    mActivity.getSelectedMap();
            for (TransferTaskItem item1 : fileList) {
                if (compareMap.containsKey(item1.taskKey)) {
                    item1.isSelected = true;
                    compareMap.put(item1.taskKey, item1);
                } else {
                    item1.isSelected = false;
                }
            }
        }
    }

    /**
     * Safe to call before onCreateView, because it returns 0 while the adapter is null.
     */
    public int getAdapterCount() {
        return mTaskListAdapter != null ? mTaskListAdapter.getCount() : 0;
    }

    /**
     * Returns the adapter's live list; only valid once onCreateView has built the adapter.
     */
    public ArrayList<TransferTaskItem> getAdapterDataset() {
        return mTaskListAdapter.getAllItems();
    }

    /**
     * The progress dialog is dismissed first, whatever the result. When UIProcessCommonError
     * reports the result as handled, the method returns without a toast. Otherwise every branch
     * sets a message, so exactly one toast is shown.
     */
    public void handleRequestError(int op, int err, RequestResult result) {
        ProgressBarUtil.dismissProgressDialog(mActivity);
        UIProcessCommonError ui = new UIProcessCommonError(mActivity);
        ui.setOnProcessBaiduAccountNotLoginListener(new TransferListInProgressLoginNotLoginListener(this));
        ui.setOnProcessBdussInvalidateListener(new TransferListInProgressBdussInvalidateListener(this));
        if (ui.processRequestResult(result)) {
            return;
        }
        String error = null;
        switch (result) {
            case FAIL_HTTP: {
                // For FAIL_HTTP, only a category change or an in-progress dataset change shows the
                // HTTP-failed text; any other op shows the connection-failed text.
                if (op == TransferListCostant.MSG_CATEGORY_CHANGED
                        || op == TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED) {
                    error = getString(R.string.common_network_http_failed);
                } else {
                    error = getString(R.string.common_network_connection_failed);
                }
                break;
            }

            case FAIL_DISK_NOT_INSERT:
                error = getString(R.string.disk_error_insert_is_not_ready);
                break;

            case FAIL_DISK_NOT_ENOUGH_SPACE:
                error = getString(R.string.disk_error_not_enough_space);
                break;

            case FAIL_ROUTER_DISK_READONLY:
                error = getString(R.string.disk_error_is_read_only);
                break;

            default:
                error = getString(R.string.common_network_commom_failed);
                break;
        }
        ToastUtil.getInstance().showToast(error);
    }

    /**
     * Uses the regular in-progress load, unlike the fast variant issued at view creation; the
     * result returns to the handler registered in initDataOperation.
     */
    protected void loadAllTasks() {
        mAllTaskOperation.asyncLoadInProgressTaskList();
    }

    /**
     * NORMAL clears every flag and, if outbackNormal is set, posts MSG_N2R_REQUEST_INPROGRESS to
     * this fragment's handler. SELECTTING only redraws. The two bulk modes set every flag and then
     * report the whole list to the activity through triggerSelectedSet.
     */
    public void notifyUserChangeDisplayMode(TransferListActivity.DisplayMode mode,
            boolean outbackNormal) {
        ArrayList<TransferTaskItem> inprogressList = mTaskListAdapter.getAllItems();
        switch (mode) {
            case NORMAL: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = false;
                }
                mTaskListAdapter.notifyDataSetChanged();
                if (outbackNormal) {
                    mUIHandler.sendEmptyMessage(TransferListCostant.MSG_N2R_REQUEST_INPROGRESS);
                }
                break;
            }

            case SELECTTING: {
                mTaskListAdapter.notifyDataSetChanged();
                break;
            }

            case ALL_SELECTED: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = true;
                }
                mTaskListAdapter.notifyDataSetChanged();
                mActivity.triggerSelectedSet(true, inprogressList);
                break;
            }

            case ALL_UNSELECTED: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = false;
                }
                mTaskListAdapter.notifyDataSetChanged();
                mActivity.triggerSelectedSet(false, inprogressList);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a TransferListActivity.
        mActivity = (TransferListActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView registers it in initDataOperation.
        mUIHandler = new TransferListInProgressUIHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root =
                inflater.inflate(R.layout.transfer_list_in_progress_fragment, container, false);
        mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.transf_list);
        mEmptyView = root.findViewById(R.id.layout_common_empty);
        mEmptyViewImage = (ImageView) root.findViewById(R.id.image_common_empty);
        mEmptyViewText = (TextView) root.findViewById(R.id.text_common_empty);
        initPullListView();
        // The refreshing indicator is shown before the first load is requested.
        mPullToRefreshListView.doLoadingReFresh();
        initDataOperation();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
