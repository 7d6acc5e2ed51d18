/*
 * Shared base for download tasks that picks transmitter options from a preview flag and offers a
 * media-scanner helper. generateTransmitterOptions always wires an update callback, a status
 * callback and a rate calculator bound to this task; the preview flag only decides whether the
 * network verifier runs and how Wi-Fi detection is handled. Subclasses supply saveTaskLocalPath
 * and may consult isTaskPreview to skip persistence.
 */
package com.baidu.router.filetransfer.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.util.netdisk.filetransfer.DisableWiFiDetection;
import com.baidu.router.filetransfer.tansmitter.option.impl.DownloadTaskSCImpl;
import com.baidu.router.filetransfer.tansmitter.option.impl.DownloadTaskUCImpl;
import com.baidu.router.util.netdisk.filetransfer.SwitchWiFiDetectionBySettings;
import com.baidu.router.util.netdisk.filetransfer.TransmitRateCalculator;
import com.baidu.router.filetransfer.tansmitter.option.impl.TaskRateCallbackImpl;
import com.baidu.router.util.RouterLog;

/**
 * <p>
 * 下载任务基类
 * </p>
 * 1、封装下载任务的一些公共方法; 2、提供一些方法给子类选择重载；
 */
public abstract class DownloadTask extends AbstractDownloadTask {

    /**
     * Read when options are generated, so setIsPreview must run before the transmitter is built
     * for it to take effect.
     */
    private boolean preview = false;

    /**
     * 从数据库恢复时调用
     * @param cursor db
     */
    protected DownloadTask(Cursor cursor) {
        super(cursor);
    }

    /**
     * new一个Task 时调用
     * @param fileName 文件名
     * @param targetAbsolutePath 远程地址
     * @param size 文件大小
     */
    protected DownloadTask(String fileName, String targetAbsolutePath, long size) {
        super(fileName, targetAbsolutePath, size);
    }

    @Override
    protected TransmitterOptions generateTransmitterOptions() {
        // Preview downloads skip network verification and ignore Wi-Fi detection; regular
        // downloads verify the network and follow the Wi-Fi switch from settings.
        if (preview) {
            return new TransmitterOptions.Builder().setNetworkVerifier(false).setWiFiDetectionSwitcher(
                    new DisableWiFiDetection()).setUpdateCallback(new DownloadTaskUCImpl(this))
                    .setStatusCallback(new DownloadTaskSCImpl(this)).setTransmitRateCalculator(
                            new TransmitRateCalculator(new TaskRateCallbackImpl(this))).build();
        } else {
            return new TransmitterOptions.Builder().setNetworkVerifier(true).setWiFiDetectionSwitcher(
                    new SwitchWiFiDetectionBySettings()).setUpdateCallback(new DownloadTaskUCImpl(this))
                    .setStatusCallback(new DownloadTaskSCImpl(this)).setTransmitRateCalculator(
                            new TransmitRateCalculator(new TaskRateCallbackImpl(this))).build();
        }
    }

    /**
     * 子类请实现这个保存LocalPath的方法.
     */
    public abstract void saveTaskLocalPath();

    public boolean isTaskPreview() {
        return this.preview;
    }

    protected void scanFile(Context context, String fileName) {
        Uri data = Uri.parse("file://" + fileName);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        RouterLog.d("DownloadTask", "scan file = " + fileName);
    }

    public void setIsPreview(final boolean isPreview) {
        this.preview = isPreview;
    }

}
