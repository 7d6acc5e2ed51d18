/*
 * Turns messages posted to this Handler into calls on a PhoneToRouterTaskOperation. These calls
 * refresh progress and the data set, start, pause, cancel or bulk-remove tasks through its
 * taskManager, and report success codes through its operationListener. The operation is held only
 * through a weak reference, so every message is dropped once it has been collected. The
 * no-argument Handler constructor binds the handler to the Looper of the thread that creates it,
 * and handleMessage runs on that thread.
 */
package com.baidu.router.filetransfer.taskoperation;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.filetransfer.TransferListCostant;
import com.baidu.router.filetransfer.TransferTaskItem;
import com.baidu.router.filetransfer.task.MessageUtil;
import com.baidu.router.service.RequestResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PhoneToRouterMessageHandler extends Handler {
    /**
     * Weak so that messages still in the queue do not keep the operation reachable; get() returns
     * null after it is collected.
     */
    private WeakReference<PhoneToRouterTaskOperation> operationRef;

    PhoneToRouterMessageHandler(PhoneToRouterTaskOperation operation) {
        operationRef = new WeakReference<PhoneToRouterTaskOperation>(operation);
    }

    @Override
    public void handleMessage(Message msg) {
        PhoneToRouterTaskOperation operation = operationRef.get();
        // The operation is gone, so the message is discarded without reaching super.handleMessage.
        if (operation == null) {
            return;
        }

        // msg.obj must be a String task key for MESSAGE_UPLOAD_PROGRESS and 4001 to 4003, and a
        // Collection of TransferTaskItem for 4004. Any other type fails the cast.
        switch (msg.what) {
            case MessageUtil.MESSAGE_UPLOAD_PROGRESS:
                operation.updateProgress((String) msg.obj);
                break;
            case MessageUtil.MESSAGE_UPLOAD_UPDATE:
                operation.updateDataSet(true);
                break;
            // Handled the same as MESSAGE_UPLOAD_UPDATE.
            case MessageUtil.MESSAGE_ALL_TASK_LOADED:
                operation.updateDataSet(true);
                break;
            case MessageUtil.MESSAGE_TASK_DELETED:
                operation.operationListener.notifyOperationResponse(
                        TransferListCostant.MSG_P2R_DELETE_RESP, RequestResult.SUCCESS);
                break;
            // The start response is sent once startTask returns and always carries SUCCESS;
            // nothing here checks what startTask did.
            case 4001:
                operation.taskManager.startTask((String) msg.obj);
                operation.operationListener.notifyOperationResponse(
                        TransferListCostant.MSG_P2R_START_RESP, RequestResult.SUCCESS);
                break;
            case 4002:
                operation.taskManager.pauseTask((String) msg.obj);
                operation.operationListener.notifyOperationResponse(
                        TransferListCostant.MSG_P2R_PAUSE_RESP, RequestResult.SUCCESS);
                break;
            // Cancelling reports the same response code as MESSAGE_TASK_DELETED.
            case 4003:
                operation.taskManager.cancelTask((String) msg.obj);
                operation.operationListener.notifyOperationResponse(
                        TransferListCostant.MSG_P2R_DELETE_RESP, RequestResult.SUCCESS);
                break;
            // Unchecked cast. The selected items are reduced to their task keys in iteration order
            // and handed to removeSelectedTask, so an empty collection passes an empty list. No
            // response is sent from this case.
            case 4004:
                Collection<TransferTaskItem> selectedTasks = (Collection<TransferTaskItem>) msg.obj;
                List<String> deleteTasks = new ArrayList<String>(selectedTasks.size());
                for (TransferTaskItem item : selectedTasks) {
                    deleteTasks.add(item.taskKey);
                }
                operation.taskManager.removeSelectedTask(deleteTasks);
                break;
            default:
                // Unknown codes go to Handler's default handleMessage, which does nothing.
                super.handleMessage(msg);
        }

    }
}
