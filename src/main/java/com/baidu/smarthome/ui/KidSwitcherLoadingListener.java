package com.baidu.smarthome.ui;

import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.smarthome.common.BoolDataValue;
import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.framework.action.Action;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.virtualDevice.capability.AirCleanerCapabilityNameConst;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on the child-lock switch asks the cleaner for the other lock state; locking shows the
 * child-lock tip first until the user declines it for good.
 */
class KidSwitcherLoadingListener implements RouterSwitcher.OnLoadingListener {
    final AirCleanerControlActivity activity;

    KidSwitcherLoadingListener(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        boolean lock = !activity.mIsKidSwitcher;
        if (lock && activity.isNeedTips()) {
            activity.showChildLockOpenDialog();
        }
        List<DataValue> lockParam = new ArrayList<DataValue>();
        lockParam.add(new BoolDataValue(lock));
        RequestAction lockAction = new RequestAction("test", activity.mVirtualDevice,
                AirCleanerCapabilityNameConst.SET_CHILD_LOCK, lockParam, Action.generateId(),
                new ChildLockStatusCallback(activity));
        activity.mRequestSet.addAction(lockAction);
    }
}
