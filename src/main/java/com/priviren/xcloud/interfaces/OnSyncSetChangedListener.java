/*
 * One callback per sync option, each passed its new value: four boolean switches and the sync
 * directory list.
 */
package com.priviren.xcloud.interfaces;

import java.util.List;
import com.priviren.xcloud.domain.SyncDirectory;

public interface OnSyncSetChangedListener {
	void onAutoSyncChanged(boolean isAutoSync);
	void onChargeOnlyChanged(boolean isChargeOnly);
	void onChargeOpenSyncChanged(boolean isChargeOpenSync);
	void onWifiAutoSyncChanged(boolean isWifiAutoSync);
	void onSyncDirectoryChanged(List<SyncDirectory> syncDirectories);
}
