/*
 * Maps each failed router check to the explanation lines the abnormal-status list shows. The lines
 * are built once, in the constructor of the single shared instance. They are grouped per check in
 * an EnumMap, so one check could hold several lines in the order they were added. A lookup for a
 * check with no entries gives an empty list.
 */
package com.baidu.router.model;

import com.baidu.router.R;
import com.baidu.router.ui.adapter.RouterAdapter.CheckingStateMachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What the abnormal-status list shows for each failed check.
 */
public class AbnormalStatusData {

    private static final AbnormalStatusData INSTANCE = new AbnormalStatusData();

    /**
     * The EnumMap keeps keys in the declaration order of CheckingStateMachine; get with a null key
     * returns null, which the lookup turns into an empty list.
     */
    private final Map<CheckingStateMachine, List<AbnormalStatusInfo>> mInfos =
            new EnumMap<CheckingStateMachine, List<AbnormalStatusInfo>>(CheckingStateMachine.class);

    private AbnormalStatusData() {
        add(new AbnormalStatusInfo(CheckingStateMachine.CONNECT_FAIL, 0,
                R.string.abnormal_connect_fail_abstract, R.string.abnormal_connect_fail_detail));
        add(new AbnormalStatusInfo(CheckingStateMachine.NET_CONFIG_ERROR, 1,
                R.string.abnormal_net_config_abstract, R.string.abnormal_net_config_detail));
        add(new AbnormalStatusInfo(CheckingStateMachine.WAN_DISCONNECT, 2,
                R.string.abnormal_wan_abstract, R.string.abnormal_wan_detail));
        add(new AbnormalStatusInfo(CheckingStateMachine.INTERNET_FAIL, 3,
                R.string.abnormal_internet_abstract, R.string.abnormal_internet_detail));
        add(new AbnormalStatusInfo(CheckingStateMachine.DISK_FAIL, 4,
                R.string.abnormal_disk_abstract, R.string.abnormal_disk_detail));
    }

    private void add(AbnormalStatusInfo info) {
        // Creates the per-check list on first use. Each of the five checks gets one entry here,
        // but a second add for the same check would append rather than replace.
        List<AbnormalStatusInfo> list = mInfos.get(info.getState());
        if (list == null) {
            list = new ArrayList<AbnormalStatusInfo>();
            mInfos.put(info.getState(), list);
        }
        list.add(info);
    }

    public static AbnormalStatusData getInstance() {
        return INSTANCE;
    }

    /**
     * Empty for a state that needs no explanation (SUCCESS).
     */
    public List<AbnormalStatusInfo> getAbnormalStatusInfos(CheckingStateMachine state) {
        List<AbnormalStatusInfo> list = mInfos.get(state);
        // The empty list is immutable, so callers must not add to it.
        return list != null ? list : Collections.<AbnormalStatusInfo>emptyList();
    }
}
