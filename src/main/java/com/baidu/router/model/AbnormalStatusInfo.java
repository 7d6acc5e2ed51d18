package com.baidu.router.model;

import com.baidu.router.ui.adapter.RouterAdapter.CheckingStateMachine;

/**
 * One line of the abnormal-status list: the failed check, why it failed (reasons 1 and 3 are
 * fixed in the router's network settings) and the two texts shown, as string resource ids.
 */
public class AbnormalStatusInfo {
    private final CheckingStateMachine mState;
    private final int mReason;
    private final int mAbstract;
    private final int mDetail;

    public AbnormalStatusInfo(CheckingStateMachine state, int reason, int abstractRes, int detailRes) {
        mState = state;
        mReason = reason;
        mAbstract = abstractRes;
        mDetail = detailRes;
    }

    public CheckingStateMachine getState() {
        return mState;
    }

    public int getReason() {
        return mReason;
    }

    public int getAbstract() {
        return mAbstract;
    }

    public int getDetail() {
        return mDetail;
    }
}
