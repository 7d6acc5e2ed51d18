/*
 * Base class for HTTP downloads that write into a temporary file beside the destination and rename
 * it into place when done. Subclasses supply getUrl and download, and can combine the helpers
 * here: connectivity and storage checks, opening the temp file, building the connection, checking
 * the response and copying data. Resuming works because setupDestinationFile sets mOffset from the
 * temp file's length and addHeaders turns that offset into a Range header. The isPause flag is
 * shared between pause/remove and the read loop. Outcomes reach the status callback in mOptions as
 * onProgress, onPause, onFailed or onSuccess.
 */
package com.baidu.router.util.netdisk.filetransfer;

import android.content.Context;
import android.os.SystemClock;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.network.NetWorkVerifier;
import com.baidu.router.util.storage.DeviceStorageManager;
import com.baidu.router.util.storage.DeviceStorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public abstract class DownloadTransmitter extends Transmitter {
    @SuppressWarnings("unused")
    private final int retryLimit = 100;
    /**
     * Final file path; the download only appears here after rename.
     */
    protected String mDestinationPath;
    /**
     * Destination path plus a suffix taken from a string resource; partial data stays here between
     * runs, so its length is the resume offset.
     */
    protected String tempFilePath;
    /**
     * Expected total bytes, used for the storage check and as the divisor for percentages.
     */
    protected long mSize;
    /**
     * Bytes already in the temp file; it is the Range start and grows with each chunk written.
     */
    protected long mOffset;
    /**
     * HTTP status 416, Range Not Satisfiable, which a server returns when the requested range
     * start lies outside the resource.
     */
    protected static final int HTTP_RANGE_ERROR = 416;
    private Context context;

    protected DownloadTransmitter(String destinationPath, long size, TransmitterOptions options)
    {
        super(options);

        context = RouterApplication.getInstance();
        mDestinationPath = destinationPath;
        mSize = size;

        tempFilePath = mDestinationPath + context.getString(R.string.no_disk);
    }

    /**
     * Checks free space on whichever storage holds the destination: the default storage if the
     * path is in it, otherwise the secondary storage.
     */
    private boolean isStorageEnoughFor(long size) {
        String destPath = mDestinationPath;
        DeviceStorageManager deviceStorageManager = DeviceStorageManager.createDevicesStorageManager();
        if (deviceStorageManager.isInDefaultStorage(destPath)) {
            return DeviceStorageUtils.isStorageEnough(size, deviceStorageManager.getDefaultStoragePath());
        } else {
            return DeviceStorageUtils.isStorageEnough(size, deviceStorageManager.getSecondaryStoragePath());
        }
    }

    /**
     * Opens the temp file at the resume point: a missing file is created and started at 0, and an
     * existing one continues from its length, so a 4096-byte file gives mOffset 4096 and the next
     * write lands at byte 4096. Open or seek errors become a Retry with DESTINATION_FILE_ERROR.
     */
    protected RandomAccessFile setupDestinationFile() throws Retry {
        RandomAccessFile randomAccessFile = null;
        File f = new File(tempFilePath);
        if (!f.exists()) {
            RouterLog.i("DownloadTransmitter", "file do not exist!" + tempFilePath);
            File destinationPath = new File(FileHelper.getFileDirectoryWithOutSlash(tempFilePath));
            if (!destinationPath.exists()) {
                // If the directories cannot be made, the RandomAccessFile constructor below throws
                // FileNotFoundException, which becomes a Retry.
                destinationPath.mkdirs();
            }
            try {
                randomAccessFile = new RandomAccessFile(tempFilePath, "rw");
                mOffset = 0;
                randomAccessFile.seek(mOffset);
            } catch (FileNotFoundException e) {
                RouterLog.e("DownloadTransmitter", e.getMessage(), e);
                throw new Retry(DownloadExceptionCode.DESTINATION_FILE_ERROR,
                        ExceptionCode.getExceptionMsg(DownloadExceptionCode.DESTINATION_FILE_ERROR));
            } catch (IOException e) {
                RouterLog.e("DownloadTransmitter", e.getMessage(), e);
                throw new Retry(DownloadExceptionCode.DESTINATION_FILE_ERROR,
                        ExceptionCode.getExceptionMsg(DownloadExceptionCode.DESTINATION_FILE_ERROR));
            }
        } else {
            mOffset = f.length();
            RouterLog.i("DownloadTransmitter", "continue download form:" + mOffset);

            try {
                randomAccessFile = new RandomAccessFile(tempFilePath, "rw");
                randomAccessFile.seek(mOffset);
            } catch (FileNotFoundException e) {
                RouterLog.e("DownloadTransmitter", e.getMessage(), e);
                throw new Retry(DownloadExceptionCode.DESTINATION_FILE_ERROR,
                        ExceptionCode.getExceptionMsg(DownloadExceptionCode.DESTINATION_FILE_ERROR));
            } catch (IOException e) {
                RouterLog.e("DownloadTransmitter", e.getMessage(), e);
                throw new Retry(DownloadExceptionCode.DESTINATION_FILE_ERROR,
                        ExceptionCode.getExceptionMsg(DownloadExceptionCode.DESTINATION_FILE_ERROR));
            }
        }

        return randomAccessFile;
    }

    /**
     * Checks run in order, and the first match wins: not connected gives NETWOIRK_NO_CONNECTION,
     * verifier finds no network gives NETWORK_NOT_AVAILABLE, waiting for WiFi gives
     * WAITING_FOR_WIFI.
     */
    protected void checkConnectivity() throws StopRequestException {
        if (!ConnectivityState.isConnected()) {
            throw new StopRequestException(NetworkExceptionCode.NETWOIRK_NO_CONNECTION,
                    ExceptionCode.getExceptionMsg(NetworkExceptionCode.NETWOIRK_NO_CONNECTION));
        }

        if (mOptions.isNetworkVerifier() && NetWorkVerifier.isNoNetwork()) {
            throw new StopRequestException(NetworkExceptionCode.NETWORK_NOT_AVAILABLE,
                    ExceptionCode.getExceptionMsg(NetworkExceptionCode.NETWORK_NOT_AVAILABLE));
        }

        if (isWaitingWiFi()) {
            throw new StopRequestException(NetworkExceptionCode.WAITING_FOR_WIFI,
                    ExceptionCode.getExceptionMsg(NetworkExceptionCode.WAITING_FOR_WIFI));
        }
    }

    protected void checkStorage() throws StopRequestException {
        if (mOffset < 0) {
            mOffset = 0;
        }

        // Only the remaining bytes must fit: with mSize 1000 and mOffset 400, 600 bytes must be
        // free; when the offset is at or past the size, no check is done.
        long totalSpace = mSize - mOffset;
        if (totalSpace > 0) {
            if (!isStorageEnoughFor(totalSpace)) {
                RouterLog.d("DownloadTransmitter", "isSDCardEnough false");
                throw new StopRequestException(DownloadExceptionCode.SDCARD_NO_SPACE_ERROR,
                        ExceptionCode.getExceptionMsg(DownloadExceptionCode.SDCARD_NO_SPACE_ERROR));
            } else {
                RouterLog.d("DownloadTransmitter", "isSDCardEnough true");
            }
        }
    }

    /**
     * Same check as checkStorage, but it returns false instead of throwing; it also clamps a
     * negative mOffset to 0.
     */
    protected boolean isSDCardSpaceEnough() {
        if (mOffset < 0) {
            mOffset = 0;
        }

        long totalSpace = mSize - mOffset;
        if (totalSpace > 0) {
            if (!isStorageEnoughFor(totalSpace)) {
                RouterLog.d("DownloadTransmitter", "isSDCardEnough false");
                return false;
            } else {
                RouterLog.d("DownloadTransmitter", "isSDCardEnough true");
            }
        }

        return true;
    }

    // follows 301/302 redirects by reopening the connection at the new location
    protected static HttpURLConnection reload(URLConnection connection)
            throws IOException {
        HttpURLConnection huc = (HttpURLConnection) connection;
        int responseCode = huc.getResponseCode();
        if ((responseCode != HttpURLConnection.HTTP_MOVED_TEMP
                && responseCode != HttpURLConnection.HTTP_MOVED_PERM)) {
            return (HttpURLConnection) connection;
        }
        // Each hop opens a new connection and checks it again, so a chain of redirects is followed
        // until a non-redirect code comes back.
        String location = huc.getHeaderField("location");
        URL url = new URL(location);
        connection = url.openConnection();
        return reload(connection);
    }

    @Override
    public void remove() {
        // Sets isPause first so a running transfer loop stops before its next read, then deletes
        // the partial file so the next run starts from 0.
        isPause = true;
        FileHelper.removeFile(tempFilePath);
        RouterLog.d("DownloadTransmitter", "remove()");
    }

    @Override
    public void pause() {
        // Only raises the flag; transferData sees it at the next loop check and throws
        // StopRequestException, which transmit reports as onPause.
        isPause = true;
        RouterLog.d("DownloadTransmitter", "pause()");
    }

    @Override
    public void prepareTransmit() {
        // Clears a flag left by an earlier pause or remove so the next transfer loop can run.
        isPause = false;
    }

    protected abstract URL getUrl() throws Retry;

    @Override
    protected void transmit() {
        try {
            // Loops while retryTimes is at most 2; a Retry from download goes to doRetry, and a
            // normal return breaks out.
            while (retryTimes <= 2) {
                try {
                    download();
                    break;
                } catch (Retry retry) {
                    doRetry(retry);
                }
            }

            // Renaming only after download returns keeps a partial file from appearing at the
            // destination path.
            rename();

        } catch (StopRequestException e) {
            RouterLog.d("DownloadTransmitter", "StopRequestException =" + e.getMessage(), e);
            // A pause takes priority: any StopRequestException while isPause is set reports
            // onPause, whatever its code.
            if (isPause && mOptions.getStatusCallback() != null) {
                mOptions.getStatusCallback().onPause();
            } else if (e.mFinalStatus != NetworkExceptionCode.NETWORK_VERIFY_CHECKING
                    && mOptions.getStatusCallback() != null) {
                // When the connection is gone, NETWOIRK_NO_CONNECTION is reported before the
                // actual code, so the callback sees two failures. NETWORK_VERIFY_CHECKING is
                // reported as neither a pause nor a failure.
                if (!ConnectivityState.isConnected()) {
                    mOptions.getStatusCallback().onFailed(NetworkExceptionCode.NETWOIRK_NO_CONNECTION);
                }

                mOptions.getStatusCallback().onFailed(e.mFinalStatus);
            }
            // Returning here means onSuccess is sent only when both download and rename finished
            // without a StopRequestException.
            return;
        }

        if (mOptions.getStatusCallback() != null) {
            mOptions.getStatusCallback().onSuccess();
        }
    }

    protected void rename() throws StopRequestException {
        // Any existing file at the destination is deleted first so the rename can take its place.
        FileHelper.removeFile(mDestinationPath);

        if (FileHelper.renameFile(tempFilePath, mDestinationPath)) {
            RouterLog.i("DownloadTransmitter", "rename succeed.");
            if (mOptions.getStatusCallback() != null) {
                // Reports 100 percent with the full size, because transferData reports at most
                // once a second and may have skipped its last chunks.
                mOptions.getStatusCallback().onProgress(100, mSize);
            }
        } else {
            RouterLog.i("DownloadTransmitter", "rename failed.");
            // One more try after a one-second sleep; a second failure, or an interrupt during the
            // sleep, ends with StopRequestException code 10002.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                RouterLog.e("DownloadTransmitter", e.getMessage(), e);
                throw new StopRequestException(10002,
                        "rename failed " + e.getMessage(), e);
            }
            if (FileHelper.renameFile(tempFilePath, mDestinationPath)) {
                RouterLog.i("DownloadTransmitter", "rename succeed.");
                if (mOptions.getStatusCallback() != null) {
                    mOptions.getStatusCallback().onProgress(100, mSize);
                }
            } else {
                throw new StopRequestException(10002,
                        "rename failed ");
            }
        }
    }

    /**
     * Empty hooks that subclasses can override; the base class does nothing with the file or
     * connection.
     */
    protected void updateRandomAccessFile(RandomAccessFile randomAccessFile) {

    }

    protected void updateRandomAccessFile(RandomAccessFile randomAccessFile,
                                          HttpURLConnection connection) {

    }

    protected abstract void download() throws Retry, StopRequestException;

    /**
     * Empty hook that subclasses can override to reject a response by its headers.
     */
    protected void handleExceptionalHeader(HttpURLConnection httpConnection)
            throws StopRequestException {
    }

    protected void handleExceptionalResponseCode(HttpURLConnection httpConnection)
            throws Retry, StopRequestException {
        int responseCode = HttpURLConnection.HTTP_OK;
        try {
            // An IOException while reading the status is treated as passing and is retried.
            responseCode = httpConnection.getResponseCode();
        } catch (IOException e) {
            RouterLog.d("DownloadTransmitter", e.getMessage(), e);
            throw new Retry();
        }

        // Only 200 and 206 pass; any other code, 416 included, stops the request without a retry.
        if (responseCode != HttpURLConnection.HTTP_OK
                && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            RouterLog.i("DownloadTransmitter", "Error responseCode=" + responseCode);
            throw new StopRequestException();
        }
    }

    /**
     * Sets up a GET with a 6-second connect timeout, a 10-second read timeout and the headers from
     * addHeaders; an IOException while opening becomes a Retry.
     */
    protected HttpURLConnection buildConnection() throws Retry {
        HttpURLConnection connection = null;
        try {
            URL url = getUrl();
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            addHeaders(connection);
        } catch (ProtocolException e) {
            RouterLog.e("DownloadTransmitter", e.getMessage(), e);
            throw new Retry();
        } catch (IOException e) {
            RouterLog.e("DownloadTransmitter", e.getMessage(), e);
            throw new Retry();
        }

        return connection;
    }

    protected void addHeaders(HttpURLConnection httpConnection) {
        httpConnection.setRequestProperty("Content-Transfer-Encoding",
                "binary");

        // Range is sent only when resuming: with mOffset 4096 the header is bytes=4096-, which
        // asks for everything from byte 4096 to the end.
        if (mOffset > 0) {
            httpConnection.setRequestProperty("RANGE",
                    "bytes=" + mOffset + "-");
        }
    }

    protected BufferedInputStream openResponseEntity(HttpURLConnection httpConnection)
            throws StopRequestException {
        try {
            // Failing to open the body stream stops the request with code 10002 rather than
            // retrying.
            return new BufferedInputStream(
                    httpConnection.getInputStream());
        } catch (IOException e) {
            RouterLog.e("DownloadTransmitter", e.getMessage(), e);
            throw new StopRequestException(10002,
                    e.getMessage(), e);
        }
    }

    protected void transferData(RandomAccessFile randomAccessFile,
                                BufferedInputStream in) throws Retry, StopRequestException {
        // Starting at 0 lets the first chunk report progress at once, since elapsed realtime
        // counts from boot.
        long mLastUpdateTime = 0;
        RouterLog.d("DownloadTransmitter", "transferData begin");
        // 10 KB read buffer.
        byte data[] = new byte[1024 * 10];

        try {
            int bytesRead;
            while (!isPause
                    && in != null
                    && (bytesRead = in.read(data)) != -1) {
                // Checked after every read, so a WiFi wait stops the transfer with WAITING_FOR_WIFI.
                // The chunk just read is neither written nor counted.
                if (isWaitingWiFi()) {
                    throw new StopRequestException(NetworkExceptionCode.WAITING_FOR_WIFI,
                            ExceptionCode.getExceptionMsg(NetworkExceptionCode.WAITING_FOR_WIFI));
                } else {
                    randomAccessFile.write(data, 0, bytesRead);

                    if (mOptions.isRateCalculateEnable()) {
                        mOptions.getTransmitRateCalculator().addBytes(bytesRead);
                    }
                }

                mOffset += bytesRead;
                // For mOffset 512000 and mSize 1024000 this gives 50; if the server sends more
                // than mSize it goes past 100, which is logged and clamped before reporting.
                int percentage = (int) (mOffset * 100 / mSize);
                if (percentage > 100) {
                    RouterLog.e(
                            "DownloadTransmitter",
                            "offset=" + mOffset + ",size=" + mSize);
                }

                // report progress at most once per second
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - mLastUpdateTime > 1000) {
                    mLastUpdateTime = currentTime;
                    if (percentage > 100) {
                        percentage = 100;
                    }

                    if (percentage < 0) {
                        percentage = 0;
                    }

                    if (mOptions.getStatusCallback() != null) {
                        mOptions.getStatusCallback().onProgress(percentage, mOffset);
                    }
                }
            }
            // A pause ends the loop without an exception, so this raises the StopRequestException
            // that transmit reports as onPause.
            if (isPause) {
                throw new StopRequestException();
            }
        } catch (IOException e) {
            // Read or write errors become a Retry so transmit can call download again.
            RouterLog.e("DownloadTransmitter", e.getMessage(), e);
            throw new Retry();
        } finally {
            // Runs on every exit, including pause, stop and retry, so the rate calculator is
            // finished once per attempt.
            if (mOptions.isRateCalculateEnable()) {
                mOptions.getTransmitRateCalculator().finish();
            }
        }
    }
}
