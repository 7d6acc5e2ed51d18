/*
 * Shared constants for the transfer list: handler message codes grouped by transfer direction,
 * error codes, refresh timings, the three transfer type values used as categories, and the task
 * status enum.
 */
package com.baidu.router.filetransfer;

import com.baidu.router.R;

public final class TransferListCostant {
    /**
     * Progress values run up to this maximum.
     */
    public static final int PROGRESS_FULL_VALUE = 100;
    public static final int ERR_NO_ERROR = 0;
    public static final int ERR_OCCUR = -1;
    public static final int MSG_CATEGORY_CHANGED = 1000;

    /**
     * Message codes are grouped by range: 1001–1008 netdisk-to-router, 1011–1015 phone-to-router,
     * 1101–1106 combined list events.
     */
    public static final int MSG_N2R_DOWNLOADING_READY = 1001;
    public static final int MSG_N2R_FINISHED_READY = 1002;
    public static final int MSG_N2R_PAUSE_RESP = 1003;
    public static final int MSG_N2R_START_RESP = 1004;

    public static final int MSG_N2R_DELETE_DOWNLOADING_RESP = 1005;
    public static final int MSG_N2R_REQUEST_INPROGRESS = 1006;
    public static final int MSG_N2R_REQUEST_FINISHED = 1007;
    public static final int MSG_N2R_DELETE_FINISHED_RESP = 1008;

    public static final int MSG_P2R_UPLOADING_READY = 1011;
    public static final int MSG_P2R_FINISHED_READY = 1012;
    public static final int MSG_P2R_PAUSE_RESP = 1013;
    public static final int MSG_P2R_START_RESP = 1014;
    public static final int MSG_P2R_DELETE_RESP = 1015;

    public static final int MSG_INPROGRESS_DATASET_CHANGED = 1101;
    public static final int MSG_FINISHED_DATASET_CHANGED = 1102;
    public static final int MSG_INPROGRESS_START_RESP = 1103;
    public static final int MSG_INPROGRESS_PAUSE_RESP = 1104;
    public static final int MSG_INPROGRESS_DELETE_RESP = 1105;
    public static final int MSG_FINISHED_DELETE_RESP = 1106;

    public static final int PHONE_TO_ROUTER_LOADER = 100;

    public static final int REFRESH_DELAY_TIME = 5000;
    public static final int REFRESH_EXPIRE_TIME = 30000;

    /**
     * The activity indexes the in-progress tab-name array by these values, so they must stay
     * contiguous from 0.
     */
    public static final int TRANSFER_TYPE_ALL_TASK = 0;
    public static final int TRANSFER_TYPE_NETDISK_TO_ROUTER = 1;
    public static final int TRANSFER_TYPE_PHONE_TO_ROUTER = 2;

    /**
     * Three entries, matching the three transfer type values in order.
     */
    public static final int[] CATEGORY_DRAWABLES = {
        R.drawable.ic_file_transfer_drawer_all,
        R.drawable.ic_file_transfer_drawer_netdisk_to_router,
        R.drawable.ic_file_transfer_drawer_phone_to_router
    };

    /**
     * transfer task status
     */
    public enum TransferTaskStatus {
        TRANSFERING,
        STARTTING,
        PAUSING,
        PASUED,
        FINISHED,
        QUEUE,
        ERR_OCCUR,
        TASK_DELETED,
    };

    /**
     * A private constructor, so the class is only a holder for its static members.
     */
    private TransferListCostant() {}
}
