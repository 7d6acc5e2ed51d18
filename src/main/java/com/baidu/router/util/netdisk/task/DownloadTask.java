/*
 * Represents one download transfer, built either from a stored database row or from a local path,
 * remote path and size, with the transmitter type defaulting to "1". When the inherited state
 * machine calls performStart, a new Transmitter is built and started. Its options depend on the
 * preview flag and its class depends on the transmitter type. Pause and remove go to the last
 * transmitter built, and do nothing if none exists.
 */
package com.baidu.router.util.netdisk.task;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.filemanager.transmitter.RouterFileDownloadTransmitter;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.netdisk.filetransfer.DisableWiFiDetection;
import com.baidu.router.util.netdisk.filetransfer.DownloadTaskSCImpl;
import com.baidu.router.util.netdisk.filetransfer.DownloadTaskUCImpl;
import com.baidu.router.util.netdisk.filetransfer.PCSDownloadTransmitter;
import com.baidu.router.util.netdisk.filetransfer.SwitchWiFiDetectionBySettings;
import com.baidu.router.util.netdisk.filetransfer.TaskRateCallbackImpl;
import com.baidu.router.util.netdisk.filetransfer.TransmitRateCalculator;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;

public class DownloadTask extends TransferTask {

    private boolean preview = false;

    public DownloadTask(Cursor cursor) {
        super(cursor);
        // A row with no stored transmitter type falls back to "1", so getTransmitter later picks
        // the PCS transmitter for it.
        if(TextUtils.isEmpty(mTransmitterType))
            mTransmitterType = "1";
        RouterLog.d("DownloadTask", " new DownloadTask  " + mRemoteUrl + " " + mFileName + " " + mFilePath);
    }

    public DownloadTask(String localPath, String remotePath, long size) {
        super(localPath, remotePath);
        // 1 = download task type
        mType = 1;
        mTransmitterType = "1";
        mSize = size;
        RouterLog.d("DownloadTask", "remotepath http = " + remotePath);
    }

    @Override
    protected Transmitter getTransmitter() {
        TransmitterOptions options = null;
        // Preview downloads skip the network verifier, turn Wi-Fi detection off and get no rate
        // calculator. Other downloads verify the network, follow the Wi-Fi setting and report
        // transfer rate back to this task.
        if (preview) {
            options = new TransmitterOptions.Builder()
                    .setNetworkVerifier(false)
                    .setWiFiDetectionSwitcher(new DisableWiFiDetection())
                    .setUpdateCallback(new DownloadTaskUCImpl(this))
                    .setStatusCallback(new DownloadTaskSCImpl(this))
                    .build();
        } else {
            options = new TransmitterOptions.Builder()
                    .setNetworkVerifier(true)
                    .setWiFiDetectionSwitcher(new SwitchWiFiDetectionBySettings())
                    .setUpdateCallback(new DownloadTaskUCImpl(this))
                    .setStatusCallback(new DownloadTaskSCImpl(this))
                    .setTransmitRateCalculator(new TransmitRateCalculator(new TaskRateCallbackImpl(this)))
                    .build();
        }

        // Type "1" selects PCSDownloadTransmitter and "2" selects RouterFileDownloadTransmitter.
        // Both write to getLocalFilePath() with the known size. The result is kept in the
        // transmitter field, which performPause and performRemove use.
        if (mTransmitterType.equals("1"))
        {
            transmitter = new PCSDownloadTransmitter(mRemoteUrl, getLocalFilePath(), mSize, options);
        }
        else if(mTransmitterType.equals("2"))
        {
            transmitter = new RouterFileDownloadTransmitter(RouterFileHelper.getFileOperationType(), mRemoteUrl, getLocalFilePath(), mSize, options);
        }


        return transmitter;
    }

    public boolean isTaskPreview() {
        return preview;
    }

    @Override
    protected void performPause() {
        // A pause before the first start finds no transmitter, so only the state change made by
        // the caller takes effect.
        if (transmitter != null) {
            transmitter.pause();
        }
    }

    @Override
    protected void performRemove() {
        if (transmitter != null) {
            transmitter.remove();
        }
    }

    @Override
    protected void performStart() {
        // Each start builds a fresh transmitter, so a preview flag or transmitter type changed
        // while paused is applied on the next start.
        transmitter = getTransmitter();
        transmitter.start();
    }

    /**
     * Read only when getTransmitter runs, so a transmitter that is already running keeps the
     * options it was built with.
     */
    public void setIsPreview(boolean preview) {
        this.preview = preview;
    }

}
