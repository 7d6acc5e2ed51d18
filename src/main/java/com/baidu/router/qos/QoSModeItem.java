/*
 * Holds one QoS mode row's values; the QoS screen fills it through the setters, and QoSModeAdapter
 * reads them when it draws the row.
 */
package com.baidu.router.qos;

/**
 * One row of the QoS mode list: its id (1 based), name, tip and display state.
 */
public class QoSModeItem {
    private int mModeId;
    private String mQosModeName;
    private String mQosModeTips;
    /**
     * Null until it is set; QoSModeAdapter then hides the mark and leaves the name's enabled state
     * unchanged.
     */
    private QoSModeAdapter.QoSItemStatus mItemStatus;

    public int getModeId() {
        return mModeId;
    }

    public void setModeId(int modeId) {
        mModeId = modeId;
    }

    public String getQosModeName() {
        return mQosModeName;
    }

    public void setQosModeName(String name) {
        mQosModeName = name;
    }

    public String getQosModeTips() {
        return mQosModeTips;
    }

    public void setQosModeTips(String tips) {
        mQosModeTips = tips;
    }

    public QoSModeAdapter.QoSItemStatus getItemStatus() {
        return mItemStatus;
    }

    public void setItemStatus(QoSModeAdapter.QoSItemStatus status) {
        mItemStatus = status;
    }
}
