/*
 * Factory returning a sync manager when asked to load one.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.SyncBaseManager;

public interface SyncManagerLoadInterface {
	SyncBaseManager loadSyncManager();
}
