/*
 * Receives a DLNA browse result and hands it to a waiting thread through a shared BaiduResponse
 * and an AtomicBoolean that serves as the monitor. On success a list is stored as result. On
 * failure a RouterError is stored, logged, and result is left untouched.
 */
package com.baidu.routerapi;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IBrowseFileItemsCallBack;
import com.baidu.routerapi.log.NetDiskLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

//browseFileItem回调，收到后，通知上层已经有返回
class BrowseFileItemsCallback implements IBrowseFileItemsCallBack {

    BrowseFileItemsCallback(final BaiduRouterImpl router, final BaiduResponse response,
            final AtomicBoolean lock) {
        this.router = router;
        this.response = response;
        this.lock = lock;
    }

    @Override
    public void onBrowseFileItems(boolean isSuccess, List<FileItem> fileItems, int errCode, String errorMsg) {
        // A fresh ArrayList copies fileItems, so result is never the callback's own list, and
        // success with null fileItems gives an empty list.
        List fileList = new ArrayList();
        if (isSuccess) {
            if (fileItems != null) {
                fileList.addAll(fileItems);
            }
            response.result = fileList;
        } else {
            RouterError error = new RouterError(errCode, errorMsg);
            response.error = error;
            NetDiskLog.e("routersdk", "browserFileItem error:" + errCode + "==" + errorMsg);
        }
        // Setting the flag under the monitor before notifyAll lets a waiter that tests it while
        // holding the lock still see a reply that came before it called wait.
        synchronized (lock) {
            lock.set(true);
            lock.notifyAll();
        }
        NetDiskLog.d("routersdk", "browseFileItem notify got response");
    }

    private final BaiduResponse response;

    private final AtomicBoolean lock;

    final BaiduRouterImpl router;
}
