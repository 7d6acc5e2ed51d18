/*
 * Runnable started by resetAccountInfo on its own thread; it builds a FileSystemProviderHelper for
 * the captured bduss and closes its database with the captured context.
 */
package com.baidu.router.account;

import android.content.Context;

import com.baidu.router.provider.netdisk.FileSystemProviderHelper;

class BdussInvalidateTask implements Runnable {
    final Context context;
    final String bduss;
    public BdussInvalidateTask(String bduss, Context context) {
        this.bduss = bduss;
        this.context = context;
    }
    @Override
    public void run() {
        FileSystemProviderHelper helper = new FileSystemProviderHelper(bduss);
        helper.closeDatabase(context);
    }
}
