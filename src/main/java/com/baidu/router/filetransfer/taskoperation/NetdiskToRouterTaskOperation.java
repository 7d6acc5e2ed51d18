/*
 * Lists and controls the downloads the router runs from the cloud disk, calling the asynchronous
 * router API with the device id and the current account token. Both list loads turn each
 * DownloadInfo into a TransferTaskItem for display and keep the DownloadInfo by id in tasksByKey.
 * Start, pause and delete look the item's key up there, so an item can only be acted on after a
 * load has returned it. Results go to operationListener with message codes; after onDestory no
 * further answers are delivered.
 */
package com.baidu.router.filetransfer.taskoperation;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.filetransfer.TransferListCostant;
import com.baidu.router.filetransfer.TransferListCostant.TransferTaskStatus;
import com.baidu.router.filetransfer.TransferTaskItem;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.UnitConversion;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router's own downloads of cloud-disk files (transferType 1), asked from the router through
 * its API. Answers go to AllTaskOperation: lists as 1001/1002, operations as 1003 to 1008.
 */
public class NetdiskToRouterTaskOperation implements ITaskOperation {

    private final AllTaskOperation operationListener;
    private final String deviceId;
    private final AsyncBaiduRouter router;
    /**
     * Guarded by synchronizing on the map itself; entries are added or replaced by id on each load
     * and never removed in this class.
     */
    private final Map<String, DownloadInfo> tasksByKey = new HashMap<String, DownloadInfo>();
    /**
     * Counts and the error flag come from the latest successful load; they are written in the API
     * callbacks and read through the getters.
     */
    private volatile int inprogressCount;
    private volatile int finishedCount;
    private volatile boolean hasError;
    /**
     * Set by onDestory; every callback checks it before it answers the listener.
     */
    private volatile boolean destroyed;

    public NetdiskToRouterTaskOperation(AllTaskOperation operationListener, String deviceId) {
        this.operationListener = operationListener;
        this.deviceId = deviceId;
        router = AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance());
    }

    private String bduss() {
        // Read again on each request, so a change of account takes effect on the next call.
        return AccountUtils.getInstance().getBduss();
    }

    private TransferTaskItem toItem(DownloadInfo info) {
        TransferTaskItem item = new TransferTaskItem();
        item.taskKey = info.id;
        item.fileName = info.name;
        item.transferType = TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER;
        // The icon is found by indexing CATEGORY_DRAWABLES with the same transfer type constant.
        item.transferTypeDrawableId = TransferListCostant.CATEGORY_DRAWABLES[TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER];
        // Router states map to list statuses; any state not named here is shown as QUEUE.
        switch (info.state) {
            case DownloadInfo.STAT_START:
                item.taskStatus = TransferTaskStatus.TRANSFERING;
                break;
            case DownloadInfo.STAT_STOP:
                item.taskStatus = TransferTaskStatus.PASUED;
                break;
            case DownloadInfo.STAT_COMPLETE:
                item.taskStatus = TransferTaskStatus.FINISHED;
                break;
            case DownloadInfo.STAT_ERROR:
                item.taskStatus = TransferTaskStatus.ERR_OCCUR;
                break;
            default:
                item.taskStatus = TransferTaskStatus.QUEUE;
                break;
        }
        // Sizes are stored in KB by integer division, e.g. 1,500,000 bytes becomes 1464; the
        // display string uses the full byte counts.
        item.finishedSize = info.downloadSize / 1024;
        item.totalSize = info.totalSize / 1024;
        item.transferSpeed = info.speed;
        item.displaySizeRate = UnitConversion.convertSize(info.downloadSize) + "/" + UnitConversion.convertSize(info.totalSize);
        item.displaySpeed = UnitConversion.convertSpeed(info.speed);
        item.errorCode = info.errorCode;
        item.desPath = info.path;
        item.videoDlna = info.dlna;
        item.videoUrl = info.url;
        // videoId carries the router's task id, the same value as taskKey.
        item.videoId = info.id;
        item.addTaskTime = info.start_time;
        item.taskFinishTime = info.done_time;
        return item;
    }

    private ArrayList<TransferTaskItem> toItems(List<DownloadInfo> list) {
        ArrayList<TransferTaskItem> items = new ArrayList<TransferTaskItem>();
        // A null list gives an empty result.
        if (list != null) {
            for (DownloadInfo info : list) {
                // Each info is stored by id before it is converted; a later entry with the same id
                // replaces the earlier one.
                synchronized (tasksByKey) {
                    tasksByKey.put(info.id, info);
                }
                items.add(toItem(info));
            }
        }
        return items;
    }

    public void asyncFastLoadInprogressTaskList() {
        // Sends the same request as the normal in-progress load.
        asyncLoadInProgressTaskList();
    }

    @Override
    public void asyncLoadInProgressTaskList() {
        router.getDownloadingTask(deviceId, bduss(), "", new BaiduRouterAdapter() {
            @Override
            public void onGetDownloadingTask(List<DownloadInfo> list) {
                ArrayList<TransferTaskItem> items = toItems(list);
                // Counted before the destroyed check, so the getters stay current even after
                // onDestory.
                inprogressCount = items.size();
                hasError = false;
                for (TransferTaskItem item : items) {
                    // Reset to false and then set when any item is in ERR_OCCUR, e.g. three items
                    // with one error give true.
                    hasError |= item.taskStatus == TransferTaskStatus.ERR_OCCUR;
                }
                if (!destroyed) {
                    operationListener.updateInprogressTaskDataset(TransferListCostant.MSG_N2R_DOWNLOADING_READY,
                            RequestResult.SUCCESS, items);
                }
            }

            @Override
            public void onError(RouterError error) {
                if (!destroyed) {
                    // A failed load sends null items with FAIL_HTTP and leaves the counts and the
                    // error flag from the last successful load.
                    operationListener.updateInprogressTaskDataset(TransferListCostant.MSG_N2R_DOWNLOADING_READY,
                            RequestResult.FAIL_HTTP, null);
                }
            }
        });
    }

    @Override
    public void asyncLoadFinishedTask() {
        router.getDownloadedFiles(deviceId, bduss(), "", new BaiduRouterAdapter() {
            @Override
            public void onGetDownloadedFiles(List<DownloadInfo> list) {
                ArrayList<TransferTaskItem> items = toItems(list);
                finishedCount = items.size();
                if (!destroyed) {
                    operationListener.updateFinishedTaskDataset(TransferListCostant.MSG_N2R_FINISHED_READY,
                            RequestResult.SUCCESS, items);
                }
            }

            @Override
            public void onError(RouterError error) {
                if (!destroyed) {
                    operationListener.updateFinishedTaskDataset(TransferListCostant.MSG_N2R_FINISHED_READY,
                            RequestResult.FAIL_HTTP, null);
                }
            }
        });
    }

    private DownloadInfo infoOf(TransferTaskItem item) {
        synchronized (tasksByKey) {
            return tasksByKey.get(item.taskKey);
        }
    }

    /**
     * Answers one operation to AllTaskOperation with its code.
     */
    private BaiduRouterAdapter responder(final int what) {
        // Every operation callback is handled the same way, so one adapter type serves start,
        // pause and both deletes; the code passed in tells the listener which operation answered.
        return new BaiduRouterAdapter() {
            private void answer(boolean suc) {
                if (!destroyed) {
                    operationListener.notifyOperationResponse(what, suc ? RequestResult.SUCCESS : RequestResult.FAIL);
                }
            }

            @Override
            public void onStartDownloadingTask(boolean suc) {
                answer(suc);
            }

            @Override
            public void onStopDownloadingTask(boolean suc) {
                answer(suc);
            }

            @Override
            public void onDeleteDownloadingTask(boolean suc) {
                answer(suc);
            }

            @Override
            public void onDeleteDownloadedFile(boolean suc) {
                answer(suc);
            }

            @Override
            public void onError(RouterError error) {
                // An error in the request counts as a failed operation.
                answer(false);
            }
        };
    }

    @Override
    public boolean asyncStartTask(TransferTaskItem taskItem) {
        DownloadInfo info = infoOf(taskItem);
        // False when the item's key was never seen in a load; no request is sent then.
        if (info == null) {
            return false;
        }
        router.startDownloadingTask(deviceId, bduss(), info, "", responder(TransferListCostant.MSG_N2R_START_RESP));
        // True only means the request was sent; the outcome arrives later through responder.
        return true;
    }

    @Override
    public boolean asyncPauseTask(TransferTaskItem taskItem) {
        DownloadInfo info = infoOf(taskItem);
        if (info == null) {
            return false;
        }
        router.stopDownloadingTask(deviceId, bduss(), info, "", responder(TransferListCostant.MSG_N2R_PAUSE_RESP));
        return true;
    }

    @Override
    public boolean asyncDeleteInProgressTask(TransferTaskItem taskItem) {
        DownloadInfo info = infoOf(taskItem);
        if (info == null) {
            return false;
        }
        router.deleteDownloadingTask(deviceId, bduss(), info, "",
                responder(TransferListCostant.MSG_N2R_DELETE_DOWNLOADING_RESP));
        return true;
    }

    @Override
    public boolean asyncDeleteInProgressTask(Collection<TransferTaskItem> taskItems) {
        // Each item gets its own request and its own answer; unknown items are skipped without
        // notice and the method still returns true.
        for (TransferTaskItem item : taskItems) {
            asyncDeleteInProgressTask(item);
        }
        return true;
    }

    @Override
    public void asyncDeleteFinishedTask(TransferTaskItem taskItem) {
        DownloadInfo info = infoOf(taskItem);
        // An unknown item sends no request and gets no answer.
        if (info != null) {
            router.deleteDownloadedFile(deviceId, bduss(), info, "",
                    responder(TransferListCostant.MSG_N2R_DELETE_FINISHED_RESP));
        }
    }

    @Override
    public void asyncDeleteFinishedTasks(Collection<TransferTaskItem> taskItems) {
        for (TransferTaskItem item : taskItems) {
            asyncDeleteFinishedTask(item);
        }
    }

    public int getInprogressCount() {
        return inprogressCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public boolean hasError() {
        return hasError;
    }

    @Override
    public void onDestory() {
        // This only stops answers to the listener; requests already sent are not cancelled, and
        // their results still update tasksByKey and the counts.
        destroyed = true;
    }
}
