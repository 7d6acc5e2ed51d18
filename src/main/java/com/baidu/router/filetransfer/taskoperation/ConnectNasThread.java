/*
 * Checks whether the router NAS can be reached, on a thread of its own. It asks the file-operation
 * factory for the current operation type's handler, calls connectRouterNAS and reports a yes or no
 * to a weakly held listener.
 */
package com.baidu.router.filetransfer.taskoperation;

import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;

import java.lang.ref.WeakReference;

public class ConnectNasThread extends Thread {
    private WeakReference<ConnectNasListener> listenerReference;

    public ConnectNasThread(ConnectNasListener listener) {
        listenerReference = new WeakReference<ConnectNasListener>(listener);
    }

    /**
     * The connect call blocks this thread, and the listener is then called on this same background
     * thread, not the UI thread. Any error other than the three listed reports false, and if the
     * listener has been collected the result is dropped.
     */
    @Override
    public void run() {
        FileOperationResponse response = FileOperationFactory
                .creatFileOperation(RouterFileHelper.getFileOperationType())
                .connectRouterNAS();
        ConnectNasListener listener = listenerReference.get();
        if (null != listener) {
            // SUCCESS, DISK_NO_SPACE and DISK_READ_ONLY count as a successful connection
            if (response.error == RouterFileOperationError.SUCCESS
                    || response.error == RouterFileOperationError.DISK_READ_ONLY
                    || response.error == RouterFileOperationError.DISK_NO_SPACE) {
                listener.onNasConnectFinished(true);
            } else {
                listener.onNasConnectFinished(false);
            }
        }
    }

    public interface ConnectNasListener {
        void onNasConnectFinished(boolean isConnected);
    }
}
