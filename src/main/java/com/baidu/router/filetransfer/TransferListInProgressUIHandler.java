/*
 * Applies task-operation results to the in-progress fragment on the handler's thread. List
 * messages carry the task list in obj and a RequestResult ordinal in arg2; start, pause and delete
 * responses carry the RequestResult in obj and are only checked for errors.
 */
package com.baidu.router.filetransfer;

import android.os.Handler;
import android.os.Message;
import com.baidu.router.service.RequestResult;
import java.util.ArrayList;

/**
 * Shows on the list what AllTaskOperation reports: a new list (arg2 is the result ordinal), a
 * failed operation (obj is the RequestResult), or a request to load again.
 */
class TransferListInProgressUIHandler extends Handler {

    final TransferListInProgressFragment fragment;

    TransferListInProgressUIHandler(TransferListInProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TransferListCostant.MSG_CATEGORY_CHANGED:
            case TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED: {
                // Ends the pull-to-refresh state for both successful and failed loads.
                fragment.mPullToRefreshListView.onRefreshComplete();
                ArrayList<TransferTaskItem> tasks = (ArrayList<TransferTaskItem>) msg.obj;
                // An arg2 outside the RequestResult ordinals makes values() throw.
                RequestResult result = RequestResult.values()[msg.arg2];
                if (result == RequestResult.SUCCESS) {
                    fragment.adjustSelected(tasks);
                    // 0 marks a successful update and 1 a failed one; a failed load still passes
                    // its list on.
                    fragment.notifyTaskUpdate(0, tasks);
                } else {
                    fragment.handleRequestError(msg.what, msg.arg2, result);
                    fragment.notifyTaskUpdate(1, tasks);
                }
                // Refreshes the tab's count from the adapter after the adapter has been updated.
                fragment.mActivity.updateInProgressTabName(fragment.getAdapterCount());
                break;
            }
            case TransferListCostant.MSG_INPROGRESS_START_RESP:
            case TransferListCostant.MSG_INPROGRESS_PAUSE_RESP:
            case TransferListCostant.MSG_INPROGRESS_DELETE_RESP:
                fragment.handleRequestError(msg.what, msg.arg2, (RequestResult) msg.obj);
                break;
            case TransferListCostant.MSG_N2R_REQUEST_INPROGRESS:
                // An MSG_N2R_REQUEST_INPROGRESS message triggers a full reload of the list.
                fragment.loadAllTasks();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
