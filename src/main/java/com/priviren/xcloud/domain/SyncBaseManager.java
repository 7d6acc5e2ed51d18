/*
 * Base for sync managers, which implement startSyncWork and destroy. It keeps only a needs-restart
 * flag, which stays false until it is set.
 */
package com.priviren.xcloud.domain;

public abstract class SyncBaseManager {

  private boolean isNeedRestart = false;

  public abstract void destroy();

  public boolean isNeedRestart() {
    return isNeedRestart;
  }

  public void setNeedRestart(boolean isNeedRestart) {
    this.isNeedRestart = isNeedRestart;
  }

  public abstract void startSyncWork();
}
