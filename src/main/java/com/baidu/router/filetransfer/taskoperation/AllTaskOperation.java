/*
 * Routes transfer-list commands to a netdisk side and a phone side by each item's transferType,
 * and keeps the last in-progress and finished lists each side reported. The sides report back
 * through updateInprogressTaskDataset, updateFinishedTaskDataset and notifyOperationResponse.
 * These store the list and pass a sorted copy to the weakly held in-progress or finished Handler,
 * filtered by the category the activity last gave to onCategoryChanged. Phone-side loads wait
 * until setNasConnectStatus has reported a connected NAS. Batch deletes count the responses they
 * expect in waitingDeleteCount, and delete mode ends once that count runs down.
 */
package com.baidu.router.filetransfer.taskoperation;

import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.util.Pair;

import com.baidu.router.filetransfer.TransferListActivity;
import com.baidu.router.filetransfer.TransferListCostant;
import com.baidu.router.filetransfer.TransferTaskItem;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Combines the netdisk (transferType TRANSFER_TYPE_NETDISK_TO_ROUTER) and phone (transferType
 * TRANSFER_TYPE_PHONE_TO_ROUTER) operations. Category TRANSFER_TYPE_ALL_TASK shows both; either of
 * the others shows only that side. Items of any other transferType are ignored.
 */
public class AllTaskOperation implements TransferListActivity.CatagoryChangedListener, ITaskOperation {
    private NetdiskToRouterTaskOperation netdiskOperation;
    private PhoneToRouterTaskOperation phoneOperation;

    /**
     * Each side's latest list, replaced as a whole by the update methods and read again when
     * merging for TRANSFER_TYPE_ALL_TASK or when replaying a category change.
     */
    private ArrayList<TransferTaskItem> inprogressNetdiskTasks;
    private ArrayList<TransferTaskItem> inprogressPhoneTasks;
    private ArrayList<TransferTaskItem> finishedNetdiskTasks;
    private ArrayList<TransferTaskItem> finishedPhoneTasks;

    /**
     * Weak references, so this object does not keep the UI handlers alive; both stay null until
     * the register methods run, and sendHandlerMessage copes with that.
     */
    private WeakReference<Handler> inprogressHandler;
    private WeakReference<Handler> finishedHandler;

    private WeakReference<TransferListActivity> activityReference;
    private int category = TransferListCostant.TRANSFER_TYPE_ALL_TASK;
    /**
     * nasConnected starts true, so before the first setNasConnectStatus call it is nasStatusKnown
     * being false that blocks phone loads and the disconnected replay.
     */
    private boolean nasStatusKnown;
    private boolean nasConnected = true;
    /**
     * Counts the delete responses still expected from the last batch delete; it is decremented as
     * each netdisk or phone delete response arrives.
     */
    private AtomicInteger waitingDeleteCount = new AtomicInteger(0);
    private static final String TAG = "AllTaskOperation";

    /**
     * Registers as category listener first and keeps the activity only weakly; both sides get this
     * object as their callback target, and the netdisk side also gets the device id.
     */
    public AllTaskOperation(TransferListActivity activity) {
        activity.registerCategoryListener(this);
        activityReference = new WeakReference<TransferListActivity>(activity);
        inprogressNetdiskTasks = new ArrayList<TransferTaskItem>();
        inprogressPhoneTasks = new ArrayList<TransferTaskItem>();
        finishedNetdiskTasks = new ArrayList<TransferTaskItem>();
        finishedPhoneTasks = new ArrayList<TransferTaskItem>();
        netdiskOperation = new NetdiskToRouterTaskOperation(this, RouterUtil.getDeviceId());
        phoneOperation = new PhoneToRouterTaskOperation(this);
    }

    /**
     * decrementAndGet makes the decrement and the test one atomic step. With the counter at 2, the
     * first response leaves 1 and does nothing, and the second reaches 0 and posts
     * ExitDeleteModeRunnable. A single-item delete never sets the counter, so its response takes
     * it from 0 to -1 and also exits. runOnUiThread moves the mode change onto the activity's main
     * thread.
     */
    private void exitDeleteModeIfFinished() {
        RouterLog.d(TAG, "exitDeleteModeIfFinish, watting count = " + waitingDeleteCount.get());
        // leave delete mode once every pending delete response has arrived
        if (waitingDeleteCount.decrementAndGet() <= 0) {
            final TransferListActivity activity = activityReference.get();
            if (null != activity) {
                activity.runOnUiThread(new ExitDeleteModeRunnable(this, activity));
            }
        }
    }

    /**
     * In category TRANSFER_TYPE_ALL_TASK, both lists are merged into a new sorted list and
     * newTasks is ignored, so it may be null. Otherwise the list is sent only when catagory matches
     * the current category, else it is dropped.
     */
    private void sendInprogressTaskList(int catagory, int what, RequestResult result,
            ArrayList<TransferTaskItem> newTasks) {
        // A fresh list on every call, so the receiver gets its own object and later clear or
        // addAll calls on the stored lists do not change what was sent.
        ArrayList<TransferTaskItem> sharedArrayList = new ArrayList<TransferTaskItem>();
        if (this.category == TransferListCostant.TRANSFER_TYPE_ALL_TASK) {
            sharedArrayList.addAll(inprogressNetdiskTasks);
            sharedArrayList.addAll(inprogressPhoneTasks);
            // The merged order comes from TransferTaskItem's compareTo, not from which side an
            // item came from.
            Collections.sort(sharedArrayList);
            // In merged mode arg1 still names the side that triggered the send. For example, a
            // phone update while showing all tasks sends the merged list with arg1
            // TRANSFER_TYPE_PHONE_TO_ROUTER.
            sendHandlerMessage(inprogressHandler, what, catagory, result.ordinal(),
                    sharedArrayList);
        } else if (this.category == catagory) {
            // Sorts a copy of the caller's list; that copy is the one sent.
            sharedArrayList.addAll(newTasks);
            Collections.sort(sharedArrayList);
            sendHandlerMessage(inprogressHandler, what, catagory, result.ordinal(),
                    sharedArrayList);
        }
    }

    /**
     * Drops the message without error when no handler was registered or it has been collected.
     * Callers put a RequestResult ordinal or -1 in arg2, and a list or a RequestResult in obj.
     */
    private void sendHandlerMessage(WeakReference<Handler> handlerReference, int what, int arg1,
            int arg2, Object obj) {
        if (null != handlerReference) {
            Handler handler = handlerReference.get();
            if (null != handler) {
                handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
            }
        }
    }

    /**
     * Works the same way as sendInprogressTaskList but uses the finished lists and
     * finishedHandler; newTasks may be null in the merged case here too.
     */
    private void sendFinishedTaskList(int catagory, int what, RequestResult result,
            ArrayList<TransferTaskItem> newTasks) {
        ArrayList<TransferTaskItem> sharedArrayList = new ArrayList<TransferTaskItem>();
        if (this.category == TransferListCostant.TRANSFER_TYPE_ALL_TASK) {
            sharedArrayList.addAll(finishedNetdiskTasks);
            sharedArrayList.addAll(finishedPhoneTasks);
            Collections.sort(sharedArrayList);
            sendHandlerMessage(finishedHandler, what, catagory, result.ordinal(), sharedArrayList);
        } else if (this.category == catagory) {
            sharedArrayList.addAll(newTasks);
            Collections.sort(sharedArrayList);
            sendHandlerMessage(finishedHandler, what, catagory, result.ordinal(), sharedArrayList);
        }
    }

    /**
     * Goes straight to the matching side without touching waitingDeleteCount; items of any other
     * type are dropped silently.
     */
    @Override
    public void asyncDeleteFinishedTask(TransferTaskItem taskItem) {
        switch (taskItem.transferType) {
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                netdiskOperation.asyncDeleteFinishedTask(taskItem);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                phoneOperation.asyncDeleteFinishedTask(taskItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void asyncDeleteFinishedTasks(Collection<TransferTaskItem> taskItems) {
        // The HashSets drop items that are equal by TransferTaskItem's equals and hashCode before
        // each side gets its batch.
        HashSet<TransferTaskItem> phoneTaskItems = new HashSet<TransferTaskItem>();
        HashSet<TransferTaskItem> netdiskTaskItems = new HashSet<TransferTaskItem>();
        for (TransferTaskItem item : taskItems) {
            switch (item.transferType) {
                case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                    netdiskTaskItems.add(item);
                    break;
                case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                    phoneTaskItems.add(item);
                    break;
                default:
                    break;
            }
        }
        // A side gets its batch only while it is visible, so in category
        // TRANSFER_TYPE_PHONE_TO_ROUTER the selected netdisk items are skipped, and the other way
        // round.
        if (netdiskTaskItems.size() > 0
                && (category == TransferListCostant.TRANSFER_TYPE_ALL_TASK
                        || category == TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER)) {
            // Uses set, not add, so the counter restarts at the netdisk item count, and the phone
            // batch then adds one whatever its size. Example: 3 netdisk items and 2 phone items
            // give 4, so delete mode ends on the fourth delete response.
            waitingDeleteCount.set(netdiskTaskItems.size());
            netdiskOperation.asyncDeleteFinishedTasks(netdiskTaskItems);
        }
        if (phoneTaskItems.size() > 0
                && (category == TransferListCostant.TRANSFER_TYPE_ALL_TASK
                        || category == TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER)) {
            waitingDeleteCount.incrementAndGet();
            phoneOperation.asyncDeleteFinishedTasks(phoneTaskItems);
        }
        RouterLog.d(TAG, "asyncDeleteFinishedTasks, total watting count = " + waitingDeleteCount.get());
    }

    /**
     * Returns false for items of neither type; otherwise it returns whatever the matching side
     * reports.
     */
    @Override
    public boolean asyncDeleteInProgressTask(TransferTaskItem taskItem) {
        boolean result = false;
        switch (taskItem.transferType) {
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                result = netdiskOperation.asyncDeleteInProgressTask(taskItem);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                result = phoneOperation.asyncDeleteInProgressTask(taskItem);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean asyncDeleteInProgressTask(Collection<TransferTaskItem> taskItems) {
        HashSet<TransferTaskItem> phoneTaskItems = new HashSet<TransferTaskItem>();
        HashSet<TransferTaskItem> netdiskTaskItems = new HashSet<TransferTaskItem>();
        for (TransferTaskItem item : taskItems) {
            switch (item.transferType) {
                case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                    netdiskTaskItems.add(item);
                    break;
                case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                    phoneTaskItems.add(item);
                    break;
                default:
                    break;
            }
        }
        if (netdiskTaskItems.size() > 0
                && (category == TransferListCostant.TRANSFER_TYPE_ALL_TASK
                        || category == TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER)) {
            // Counts the same way as asyncDeleteFinishedTasks: one for each netdisk item plus one
            // for the whole phone batch.
            waitingDeleteCount.set(netdiskTaskItems.size());
            netdiskOperation.asyncDeleteInProgressTask(netdiskTaskItems);
        }
        if (phoneTaskItems.size() > 0
                && (category == TransferListCostant.TRANSFER_TYPE_ALL_TASK
                        || category == TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER)) {
            waitingDeleteCount.incrementAndGet();
            phoneOperation.asyncDeleteInProgressTask(phoneTaskItems);
        }
        RouterLog.d(TAG, "asyncDeleteInProgressTask, total watting count = " + waitingDeleteCount.get());
        // Returns true whatever was routed, even when every item was skipped by the category
        // check.
        return true;
    }

    /**
     * Only the netdisk side has a fast load; the phone list is not touched.
     */
    public void asyncFastLoadInprogressTaskList() {
        netdiskOperation.asyncFastLoadInprogressTaskList();
    }

    /**
     * The netdisk side always loads. The phone side loads only once setNasConnectStatus has
     * reported a connection; before that, nasStatusKnown is false.
     */
    @Override
    public void asyncLoadFinishedTask() {
        netdiskOperation.asyncLoadFinishedTask();
        if (nasStatusKnown && nasConnected) {
            phoneOperation.asyncLoadFinishedTask();
        }
    }

    @Override
    public void asyncLoadInProgressTaskList() {
        netdiskOperation.asyncLoadInProgressTaskList();
        if (nasStatusKnown && nasConnected) {
            phoneOperation.asyncLoadInProgressTaskList();
        }
    }

    /**
     * Returns false for items of neither type; otherwise it returns the matching side's result.
     */
    @Override
    public boolean asyncPauseTask(TransferTaskItem taskItem) {
        boolean result = false;
        switch (taskItem.transferType) {
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                result = netdiskOperation.asyncPauseTask(taskItem);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                result = phoneOperation.asyncPauseTask(taskItem);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean asyncStartTask(TransferTaskItem taskItem) {
        boolean result = false;
        switch (taskItem.transferType) {
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                result = netdiskOperation.asyncStartTask(taskItem);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                result = phoneOperation.asyncStartTask(taskItem);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * taskStatus 0 gives in-progress counts; any other value gives finished counts. Key
     * TRANSFER_TYPE_ALL_TASK is the total, and the other two keys are netdisk and phone. For
     * example, 3 netdisk and 2 phone tasks give TRANSFER_TYPE_ALL_TASK a count of 5.
     */
    public SparseArrayCompat<Pair<Integer, Boolean>> computeTypeCount(int taskStatus) {
        int count;
        boolean hasError;
        SparseArrayCompat<Pair<Integer, Boolean>> allTypeCount =
                new SparseArrayCompat<Pair<Integer, Boolean>>();
        if (taskStatus == 0) {
            count = netdiskOperation.getInprogressCount() + phoneOperation.getInprogressCount();
            // The total entry never carries an error flag, even when one side reports an error.
            hasError = false;
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_ALL_TASK,
                    new Pair<Integer, Boolean>(count, hasError));
            count = netdiskOperation.getInprogressCount();
            hasError = netdiskOperation.hasError();
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                    new Pair<Integer, Boolean>(count, hasError));
            count = phoneOperation.getInprogressCount();
            hasError = phoneOperation.hasError();
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    new Pair<Integer, Boolean>(count, hasError));
        } else {
            // Finished counts carry no error flag for any key.
            count = netdiskOperation.getFinishedCount() + phoneOperation.getFinishedCount();
            hasError = false;
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_ALL_TASK,
                    new Pair<Integer, Boolean>(count, hasError));
            count = netdiskOperation.getFinishedCount();
            hasError = false;
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                    new Pair<Integer, Boolean>(count, hasError));
            count = phoneOperation.getFinishedCount();
            hasError = false;
            allTypeCount.put(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    new Pair<Integer, Boolean>(count, hasError));
        }
        return allTypeCount;
    }

    /**
     * Start and pause responses reload that side's in-progress list whether or not they succeeded.
     * Only failures are also forwarded, with arg2 set to -1 and the RequestResult itself as obj
     * instead of a list.
     */
    public void notifyOperationResponse(int what, RequestResult result) {
        switch (what) {
            case TransferListCostant.MSG_N2R_START_RESP:
                netdiskOperation.asyncLoadInProgressTaskList();
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_START_RESP,
                            TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER, -1, result);
                }
                break;
            case TransferListCostant.MSG_N2R_PAUSE_RESP:
                netdiskOperation.asyncLoadInProgressTaskList();
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_PAUSE_RESP,
                            TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER, -1, result);
                }
                break;
            case TransferListCostant.MSG_N2R_DELETE_DOWNLOADING_RESP:
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_DELETE_RESP,
                            TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER, -1, result);
                }
                // Each of MSG_N2R_DELETE_DOWNLOADING_RESP, MSG_N2R_DELETE_FINISHED_RESP and
                // MSG_P2R_DELETE_RESP uses up one expected delete response.
                exitDeleteModeIfFinished();
                break;
            // Netdisk finished-delete failures go to the finished handler; every other failure in
            // this switch goes to the in-progress handler.
            case TransferListCostant.MSG_N2R_DELETE_FINISHED_RESP:
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(finishedHandler,
                            TransferListCostant.MSG_FINISHED_DELETE_RESP,
                            TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER, -1, result);
                }
                exitDeleteModeIfFinished();
                break;
            case TransferListCostant.MSG_P2R_START_RESP:
                phoneOperation.asyncLoadInProgressTaskList();
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_START_RESP,
                            TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER, -1, result);
                }
                break;
            case TransferListCostant.MSG_P2R_PAUSE_RESP:
                phoneOperation.asyncLoadInProgressTaskList();
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_PAUSE_RESP,
                            TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER, -1, result);
                }
                break;
            // Here the counter is run down before the failure message is sent, while the netdisk
            // delete cases send first and count down after.
            case TransferListCostant.MSG_P2R_DELETE_RESP:
                exitDeleteModeIfFinished();
                if (result != RequestResult.SUCCESS) {
                    sendHandlerMessage(inprogressHandler,
                            TransferListCostant.MSG_INPROGRESS_DELETE_RESP,
                            TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER, -1, result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The category is stored first because the send methods compare against this.category; with
     * the new value in place, each branch's list passes the filter, so both handlers get
     * MSG_CATEGORY_CHANGED. An unknown category is still stored but nothing is sent, and later
     * updates are dropped until a known category arrives.
     */
    @Override
    public void onCategoryChanged(int category) {
        this.category = category;
        switch (this.category) {
            case TransferListCostant.TRANSFER_TYPE_ALL_TASK:
                // TRANSFER_TYPE_ALL_TASK merges the stored lists itself, so null is passed.
                sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_ALL_TASK,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, null);
                sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_ALL_TASK,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, null);
                break;
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, inprogressNetdiskTasks);
                sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, finishedNetdiskTasks);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, inprogressPhoneTasks);
                sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                        TransferListCostant.MSG_CATEGORY_CHANGED,
                        RequestResult.SUCCESS, finishedPhoneTasks);
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters only if the activity can still be reached, then lets each side release its own
     * resources.
     */
    @Override
    public void onDestory() {
        TransferListActivity activity = activityReference.get();
        if (null != activity) {
            activity.unregisterCategoryListener(this);
        }
        netdiskOperation.onDestory();
        phoneOperation.onDestory();
    }

    /**
     * Replaces any earlier handler. If the NAS is already known to be disconnected, the new
     * handler gets the phone list with FAIL_HTTP at once, because the earlier report from
     * setNasConnectStatus went to whichever handler was registered then, or to none.
     */
    public void registerFinishedHandler(Handler handler) {
        finishedHandler = new WeakReference<Handler>(handler);
        if (nasStatusKnown && !nasConnected) {
            sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    TransferListCostant.MSG_FINISHED_DATASET_CHANGED,
                    RequestResult.FAIL_HTTP, finishedPhoneTasks);
        }
    }

    /**
     * Same replay as registerFinishedHandler, for the in-progress list.
     */
    public void registerInprogressHandler(Handler handler) {
        inprogressHandler = new WeakReference<Handler>(handler);
        if (nasStatusKnown && !nasConnected) {
            sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED,
                    RequestResult.FAIL_HTTP, inprogressPhoneTasks);
        }
    }

    public void setNasConnectStatus(boolean isConnected) {
        nasStatusKnown = true;
        this.nasConnected = isConnected;
        if (nasConnected) {
            // The phone side's task manager is set up before its finished and in-progress loads
            // are issued.
            phoneOperation.initTaskManager();
            phoneOperation.asyncLoadFinishedTask();
            phoneOperation.asyncLoadInProgressTaskList();
        } else {
            // The stored phone lists are sent as they are with FAIL_HTTP; they get through the
            // filter only in the all-tasks or phone category.
            sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED,
                    RequestResult.FAIL_HTTP, inprogressPhoneTasks);
            sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                    TransferListCostant.MSG_FINISHED_DATASET_CHANGED,
                    RequestResult.FAIL_HTTP, finishedPhoneTasks);
        }
    }

    /**
     * On a result other than SUCCESS the stored list for that side is emptied, and the empty list
     * is sent with that result. datasets is read only on SUCCESS, so it may be null otherwise.
     */
    public void updateFinishedTaskDataset(int what, RequestResult result,
            Collection<TransferTaskItem> datasets) {
        switch (what) {
            case TransferListCostant.MSG_N2R_FINISHED_READY:
                finishedNetdiskTasks.clear();
                if (result == RequestResult.SUCCESS) {
                    finishedNetdiskTasks.addAll(datasets);
                }
                sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                        TransferListCostant.MSG_FINISHED_DATASET_CHANGED,
                        result, finishedNetdiskTasks);
                break;
            case TransferListCostant.MSG_P2R_FINISHED_READY:
                finishedPhoneTasks.clear();
                if (result == RequestResult.SUCCESS) {
                    finishedPhoneTasks.addAll(datasets);
                }
                sendFinishedTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                        TransferListCostant.MSG_FINISHED_DATASET_CHANGED,
                        result, finishedPhoneTasks);
                break;
            default:
                break;
        }

    }

    /**
     * Works like updateFinishedTaskDataset, keyed by the netdisk downloading-ready and phone
     * uploading-ready messages.
     */
    public void updateInprogressTaskDataset(int what, RequestResult result,
            Collection<TransferTaskItem> datasets) {
        switch (what) {
            case TransferListCostant.MSG_N2R_DOWNLOADING_READY:
                inprogressNetdiskTasks.clear();
                if (result == RequestResult.SUCCESS) {
                    inprogressNetdiskTasks.addAll(datasets);
                }
                sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER,
                        TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED,
                        result, inprogressNetdiskTasks);
                break;
            case TransferListCostant.MSG_P2R_UPLOADING_READY:
                inprogressPhoneTasks.clear();
                if (result == RequestResult.SUCCESS) {
                    inprogressPhoneTasks.addAll(datasets);
                }
                sendInprogressTaskList(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER,
                        TransferListCostant.MSG_INPROGRESS_DATASET_CHANGED,
                        result, inprogressPhoneTasks);
                break;
            default:
                break;
        }
    }
}
