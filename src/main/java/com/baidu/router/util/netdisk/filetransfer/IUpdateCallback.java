/*
 * Receives changes to a transfer's size and file name.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface IUpdateCallback {
    void onSizeUpdated(long size);
    void onFileNameUpdated(String fileName);
}
