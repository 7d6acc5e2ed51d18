/*
 * Stores the bound service on the activity as soon as the binder arrives and starts the router
 * disk connection, which reports to a RouterDiskListener. When the service is lost, the field is
 * set back to null.
 */
package com.baidu.router.filemanager.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.baidu.router.filemanager.service.RouterFileService;

/**
 * Once RouterFileService is bound, the activity keeps it and connects to the router disk.
 */
class RouterFileServiceConnection implements ServiceConnection {

    final MyRouterFileActivity activity;

    RouterFileServiceConnection(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the binder RouterFileService returns, within this process.
        activity.mRouterFileService = ((RouterFileService.RouterFileBinder) service).getService();
        activity.mRouterFileService.conncetRouterNAS(new RouterDiskListener(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Callers such as QueryTaskInfoRunnable and DeleteConfirmListener check this field for
        // null before each request.
        activity.mRouterFileService = null;
    }
}
