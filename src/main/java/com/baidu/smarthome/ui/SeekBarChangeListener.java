/*
 * Turns a drag on the wind bar into a wind level and a SET_WIND request. The level is chosen when
 * the touch ends and the bar snaps to that level's position. The fan drawing is updated locally at
 * once. A RequestAction carrying the level is then added to the activity's request set, with
 * WindStatusCallback redrawing the panel when it completes.
 */
package com.baidu.smarthome.ui;

import android.widget.SeekBar;

import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.common.EnumDataValue;
import com.baidu.smarthome.framework.action.Action;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.virtualDevice.capability.AirCleanerCapabilityNameConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The wind bar: where the user lets go picks wind 1, 2 or 3 (progress 0, 50, 100, the nearest
 * wins); the fan follows at once and the wind is sent to the cleaner.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final AirCleanerControlActivity activity;

    SeekBarChangeListener(AirCleanerControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Records in the activity where the drag began.
        activity.mSeekStartProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int wind;
        // 25 and 75 are the midpoints between positions 0, 50 and 100: progress 60 gives wind 2
        // and snaps to 50, and progress 80 gives wind 3 and snaps to 100.
        if (progress < 25) {
            wind = 1;
        } else if (progress < 75) {
            wind = 2;
        } else {
            wind = 3;
        }
        seekBar.setProgress((wind - 1) * 50);
        // Read back after the snap, so this stores 0, 50 or 100.
        activity.mSeekStopProgress = seekBar.getProgress();
        activity.mWindSpeed = wind;
        activity.fanControlSpeed(wind);
        List<DataValue> windParam = new ArrayList<DataValue>();
        // The level goes as the request's single enum parameter.
        windParam.add(new EnumDataValue(null, wind));
        RequestAction windAction = new RequestAction("test", activity.mVirtualDevice,
                AirCleanerCapabilityNameConst.SET_WIND, windParam, Action.generateId(),
                new WindStatusCallback(activity));
        activity.mRequestSet.addAction(windAction);
    }
}
