/*
 * Reacts to WiFi-state and connectivity broadcasts. On each connectivity change it works out
 * whether WiFi is enabled, whether the active network is WiFi and whether it is connected. It then
 * passes that to the registered status listener, the file-transfer task scheduler and the media
 * backup service. The only state kept between broadcasts is the single listener slot; task
 * managers, backup settings and the application object are reached through their singletons on
 * every call.
 */
package com.baidu.router.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.router.RouterApplication;
import com.baidu.router.filetransfer.task.FlowAlertManager;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.service.MediaBackupService;
import com.baidu.router.util.RouterLog;

public class NetworkStatusReceiver extends BroadcastReceiver {
  public boolean startMonitor = false;
  private StatusChangedListener statusListener;

  @Override
  public void onReceive(Context context, Intent intent) {
    RouterLog.e("NetworkStatusReceiver", "intent:" + intent.getAction() + "===" + intent.getExtras());
    String action = intent.getAction();
    if (action != null) {
      if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
        // -1 is returned when the extra is absent; the value is only logged.
        int wifiState  = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        RouterLog.e("NetworkStatusReceiver", "wifi state" + wifiState);

      } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, so both branches
        // below check for null before using it.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Branches on whether the WiFi radio is enabled; the active network's type then tells
        // whether it is WiFi.
        if (wifiManager.isWifiEnabled()) {
          // With WiFi on but no active network, updateTaskScheduling gets reachability false, so
          // neither of its branches acts, and backup is told it is not on WiFi.
          if (networkInfo == null) {
            RouterLog.e("NetworkStatusReceiver", "connect status:" + false);
            if (statusListener != null) {
              statusListener.onStatusChanged(false);
            }
            updateTaskScheduling(true, false);
            notifyMediaBackupNetworkChanged(context, false);
          } else {
            RouterLog.e("NetworkStatusReceiver", "connect status:" + networkInfo.isConnected()
                + "==info:" + networkInfo.getReason());
            RouterApplication.getInstance().getCurrentDeviceId();
            if (statusListener != null) {
              statusListener.onStatusChanged(networkInfo.isConnected());
            }
            // Example: WiFi is enabled but traffic goes over connected mobile data, so
            // isWifiActive is false. updateTaskScheduling then shows the WiFi-only dialog or
            // starts the scheduler, depending on the WiFi-only setting.
            boolean isWifiActive = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            updateTaskScheduling(isWifiActive, networkInfo.isConnected());
            // Media backup gets true only when the active network is WiFi and is connected.
            notifyMediaBackupNetworkChanged(context, isWifiActive && networkInfo.isConnected());
          }
        } else {
          RouterLog.e("NetworkStatusReceiver", "wifi disable:");
          // With WiFi off, the connected flag still comes from the active network, so transfers
          // may resume or trigger the WiFi-only dialog.
          if (networkInfo == null) {
            updateTaskScheduling(false, false);
          } else {
            updateTaskScheduling(false, networkInfo.isConnected());
          }
          RouterApplication.getInstance().clearCurrentDeviceId();
          notifyMediaBackupNetworkChanged(context, false);
        }
      }
    }
  }

  /**
   * When the WiFi-only option is checked and the network is reachable but not WiFi, this shows the
   * WiFi-only dialog, provided all tasks have loaded and at least one is active. Otherwise it
   * starts the scheduler under the same loaded-and-active condition, as long as the network is
   * reachable. An unreachable network does nothing on either path.
   */
  private void updateTaskScheduling(boolean isWIFIConnected,
      boolean isRouterAccessable) {
    if (FlowAlertManager.getInstance().isWiFiOnlyChecked()
        && (!isWIFIConnected) && isRouterAccessable) {
      if (RouterTaskManager.getInstance().isAllTaskLoaded()) {
        boolean isNeedShowDialog = (RouterTaskManager.getInstance()
            .getAllActiveTaskSize() > 0) ? true : false;
        if (isNeedShowDialog) {
          RouterTaskManager.getInstance().showWiFiOnlyDialogByHandler(
              true, "router");
        }
      }
    } else {
      if (isRouterAccessable
          && RouterTaskManager.getInstance().isAllTaskLoaded()) {
        if (RouterTaskManager.getInstance().getAllActiveTaskSize() > 0) {
          RouterTaskManager.getInstance().startScheduler();
        }
      }
    }
  }

  /**
   * Keeps only the first listener. While one is set, later calls are ignored, so a new listener
   * takes effect only after unRegisterStatusChangedListener clears the slot.
   */
  public void registerStatusChangedListener(
      StatusChangedListener listener) {
    if (statusListener == null) {
      statusListener = listener;
    }
  }

  public void unRegisterStatusChangedListener() {
    statusListener = null;
  }

  private void notifyMediaBackupNetworkChanged(Context context, boolean isWifi) {
    // Nothing is sent while the backup switch is off.
    if (!MediaBackupSavedStatusHelper.getBackupSwitcherStatus(context)) {
      return;
    }

    // The service is started when it is already running, so it also learns about losing WiFi. It
    // is also started when on WiFi and more than 7,200,000 ms (two hours) have passed since the
    // last backup finished; a finish three hours ago gives 10,800,000 ms and starts it.
    if (RouterApplication.getInstance().isMediaBackupServiceAlive()
        || (isWifi && (System.currentTimeMillis() - MediaBackupSavedStatusHelper.getLastBackupFinishTime())
            > 2 * 3600 * 1000)) {
      Intent intent = new Intent(context, MediaBackupService.class);
      intent.setAction("com.baidu.router.mediabackup.networkchanged");
      intent.putExtra("is_wifi", isWifi);
      context.startService(intent);
    }
  }

  public interface StatusChangedListener {
    void onStatusChanged(boolean accessable);
  }

}
