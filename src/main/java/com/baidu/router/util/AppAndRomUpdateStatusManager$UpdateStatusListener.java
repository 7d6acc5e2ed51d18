package com.baidu.router.util;

/**
 * Gets both update flags together whenever either one changes.
 */
public interface AppAndRomUpdateStatusManager$UpdateStatusListener {
    void onStatusUpdate(boolean romNeedUpdate, boolean appNeedUpdate);
}
