package com.baidu.router.util.battery;

/** Hears the battery level change, as the 1 to 4 step the player's battery icon shows. */
public interface PowerChangedListener {
    void onPowerLevelChanged(int batteryShowLevel);
}
