/*
 * Downloads one file from PCS over HttpURLConnection, either from a fixed download URL or, for
 * files over 500 KiB, from URLs supplied by LocateDownloadHelper. transmit calls download
 * repeatedly. Each attempt checks connectivity and storage, opens the connection, rejects bad
 * status codes and responses lacking the PCS request-id header, then hands the body stream to
 * transferData with the destination file. Recoverable problems surface as Retry and go to doRetry,
 * which sleeps, switches locate URL or runs the network verifier. Fatal ones surface as
 * StopRequestException and end in onPause or onFailed, while a completed loop renames the file and
 * reports onSuccess.
 */
package com.baidu.router.util.netdisk.filetransfer;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.ServerURL;
import com.baidu.router.util.netdisk.ErrorMessageHelper;
import com.baidu.router.util.network.ConnectivityState;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PCSDownloadTransmitter extends DownloadTransmitter
        implements PCSTransmitErrorCode {
    public static final String TYPE = "1";
    private static final String TAG = "PCSDownloadTransmitter";
    private String serverPath;
    private boolean locateEnabled = false;
    private LocateDownloadHelper locateHelper;

    /**
     * Leaves serverPath and locateHelper unset and locate mode off; the null check on locateHelper
     * in addHeaders covers this.
     */
    protected PCSDownloadTransmitter(String localPath, long size, TransmitterOptions options) {
        super(localPath, size, options);
    }

    public PCSDownloadTransmitter(String serverPath, String localPath, long size,
                                  TransmitterOptions options) {
        super(localPath,  size, options);
        this.serverPath = serverPath;
        this.locateHelper = new LocateDownloadHelper(serverPath);
        // The threshold is 500 * 1024 = 512,000 bytes: a 512,000-byte file uses the fixed URL, a
        // 512,001-byte one turns on locate mode.
        if (mSize <= 500 * 1024L) {
            this.locateEnabled = false;
        } else {
            this.locateEnabled = true;
        }
    }

    /**
     * A true result makes handleExceptionalResponseCode stop the download with a
     * StopRequestException, while false leads to a Retry. True covers 403, 404, HTTP_RANGE_ERROR,
     * account and missing-file codes, and the digest and param-wrong messages; an expire-time
     * message also returns true but first marks the locate URL expired.
     */
    private boolean isRetryableError(int responseCode, int errorCode, String errMsg) {
        if (HttpURLConnection.HTTP_FORBIDDEN == responseCode
                || HttpURLConnection.HTTP_NOT_FOUND == responseCode
                || HTTP_RANGE_ERROR == responseCode
                || PCSTransmitErrorCode.OBJECT_NOT_EXISTS == errorCode
                || PCSTransmitErrorCode.FILE_DOES_NOT_EXISTS == errorCode
                || PCSTransmitErrorCode.BDUSS_IS_INVALID == errorCode
                || PCSTransmitErrorCode.USER_NOT_EXISTS == errorCode
                || PCSTransmitErrorCode.USER_IS_NOT_AUTHORIZED == errorCode
                || PCSTransmitErrorCode.USER_IS_NOT_LOGIN == errorCode
                || (PCSTransmitErrorCode.DIGEST_NOT_MATCH == errorCode
                && errMsg.contains("digest not match"))
                || (PCSTransmitErrorCode.FILE_IS_NOT_AUTHORIZED == errorCode
                && errMsg.contains("param wrong"))) {
            return true;
        } else if (PCSTransmitErrorCode.FILE_IS_NOT_AUTHORIZED == errorCode
                && errMsg.contains("expire time")) {
            locateHelper.markUrlExpired();
            return true;
        }

        return false;
    }

    /**
     * Case-insensitive search of the header text for x-bs-request-id.
     */
    private boolean hasPcsServerTag(String headerInfo) {
        String headerInfoCheck = headerInfo.toLowerCase();
        if (headerInfoCheck.contains("x-bs-request-id")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void addHeaders(HttpURLConnection mConnection) {
        // Adds the BDUSS cookie and the app user agent on top of the superclass headers; in locate
        // mode a non-empty host from the helper is sent as the Host header.
        super.addHeaders(mConnection);
        mConnection.setRequestProperty("Cookie", "BDUSS=" + AccountUtils.getInstance().getBduss());
        mConnection.setRequestProperty("User-Agent", RouterUtil.getUserAgent());

        if (locateHelper != null && locateEnabled) {
            String host = locateHelper.getHost();
            if (!TextUtils.isEmpty(host)) {
                mConnection.setRequestProperty("Host", host);
            }
        }
        if(AccountUtils.AuthType.BDUSS == AccountUtils.authType) {
            mConnection.setRequestProperty("Cookie", "BDUSS=" + AccountUtils.getInstance().getBduss());
        }
    }

    @Override
    protected void doRetry(Retry retry) throws StopRequestException {
        // Locate mode sets no retry limit here; each Retry either repairs the locate state or
        // waits 5 s and moves on to the next URL.
        if (locateEnabled) {
            // This status comes from getUrl when the helper has no URL; if the options turn off
            // the verifier, the download ends with status 10002.
            if (retry.mFinalStatus == NetworkExceptionCode.NETWORK_VERIFY_CHECKING) {
                if (!mOptions.isNetworkVerifier()) {
                    throw new StopRequestException(10002, "url == null");
                }

                networkVerifierCheck();
            }
            // DESTINATION_FILE_ERROR goes straight to handleLocateError with no 5-second pause.
            if ((DownloadExceptionCode.DESTINATION_FILE_ERROR == retry.mFinalStatus)) {
                locateHelper.handleLocateError();
            } else {
                SystemClock.sleep(5000L);
                locateHelper.retryNextUrl();
            }
        } else {
            // Without locate mode, retryTimes 0 and 1 each sleep 5 s and count up; the Retry at
            // retryTimes 2 (the third failed attempt) stops the download with status 0 or runs the
            // verifier.
            if (retryTimes < 2) {
                SystemClock.sleep(5000L);
                retryTimes ++;
            } else {
                if (!mOptions.isNetworkVerifier()) {
                    throw new StopRequestException();
                }

                networkVerifierCheck();
            }
        }
    }

    @Override
    protected void download() throws Retry, StopRequestException {
        // Each attempt opens its own file, stream and connection; the finally block closes
        // whichever were created, on success, Retry or StopRequestException alike.
        HttpURLConnection mConnection = null;
        RandomAccessFile mDestinationFile = null;
        BufferedInputStream mEntityInputStream = null;
        try {
            checkConnectivity();

            mDestinationFile = setupDestinationFile();

            // When mOffset already equals mSize nothing is fetched, and transmit goes straight to
            // rename.
            if (mOffset == mSize) {
                RouterLog.d(TAG, "already download success only need rename");
                return;
            }

            checkStorage();
            mConnection = buildConnection();

            // The status code is checked before the header, and only a 200/206 response carrying
            // the PCS header reaches the body stream.
            handleExceptionalResponseCode(mConnection);

            handleExceptionalHeader(mConnection);

            mEntityInputStream = openResponseEntity(mConnection);

            transferData(mDestinationFile, mEntityInputStream);
            RouterLog.i(TAG, "transferData done");
        } finally {
            RouterLog.i(TAG, "get finally.");
            try {
                if (mDestinationFile != null) {
                    mDestinationFile.close();
                }
                if (mEntityInputStream != null) {
                    mEntityInputStream.close();
                }
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            } catch (IOException e) {
                RouterLog.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    protected URL getUrl() throws Retry {
        RouterLog.d(TAG, " getUrl() serverPath = " + serverPath);
        String strUrl = "";
        if (!locateEnabled) {
            // Fixed mode fills the download URL template with host d.pcs.baidu.com, method
            // download and the URI-encoded server path.
            strUrl = String.format(ServerURL.getDownloadUrl(), "d.pcs.baidu.com", "download",
                    Uri.encode(serverPath));
        } else {
            strUrl = locateHelper.getLocateUrl();
            if (TextUtils.isEmpty(strUrl)) {
                // doRetry sends this Retry to the network verifier check.
                throw new Retry(NetworkExceptionCode.NETWORK_VERIFY_CHECKING, "url == null");
            }
        }
        // With access-token auth the value of getBduss is appended as a query parameter: a URL
        // ending in /p gains ?access_token=…, one ending in ?a=1 gains &access_token=….
        if (AccountUtils.AuthType.AccessToken == AccountUtils.authType) {
            if (strUrl.indexOf("?") == -1)
                strUrl += "?";

            if (!strUrl.endsWith("?"))
                strUrl += "&";
            strUrl += "access_token=" + AccountUtils.getInstance().getBduss();
        }
        // the access token is masked so it does not end up in the log
        RouterLog.d(TAG, " getUrl() strUrl = " + strUrl.replaceAll("access_token=[^&]*", "access_token=***"));

        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            RouterLog.e(TAG, "getUrl::MalformedURLException " + e.getMessage(), e);
            throw new Retry();
        }
        return url;
    }

    @Override
    protected void handleExceptionalHeader(HttpURLConnection conn)
            throws StopRequestException {
        String headerInfo = conn.getHeaderFields().toString();
        RouterLog.d(TAG, "getHeaderFields = " + headerInfo.toLowerCase());
        // A response without x-bs-request-id is treated as not coming from PCS, and the download
        // stops with status NETWORK_NOT_AVAILABLE.
        if (!hasPcsServerTag(headerInfo)) {
            RouterLog.d(TAG, "isContainPCSServerTag false");
            throw new StopRequestException(NetworkExceptionCode.NETWORK_NOT_AVAILABLE,
                    ExceptionCode.getExceptionMsg(NetworkExceptionCode.NETWORK_NOT_AVAILABLE));
        }
    }

    @Override
    protected void handleExceptionalResponseCode(HttpURLConnection conn)
            throws Retry, StopRequestException {
        int responseCode = 0;

        try {
            // Failing to read the status code is treated as transient and retried.
            responseCode = conn.getResponseCode();
            RouterLog.d(TAG, "handleExceptionalResponseCode\uff1a\uff1aresp = " + responseCode);
        } catch (IOException e) {
            RouterLog.d(TAG, e.getMessage(), e);
            throw new Retry();
        }

        // Both HTTP_OK and HTTP_PARTIAL count as success.
        if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            return;
        }

        RouterLog.i(TAG, "Error responseCode=" + responseCode);

        String errMsg;
        try {
            // A non-2xx response without an error body is also retried; this Retry is not an
            // IOException, so it passes through the catch below.
            if (conn.getErrorStream() == null) {
                throw new Retry();
            }
            errMsg = ErrorMessageHelper.readErrorMsg(conn.getErrorStream());
        } catch (IOException e) {
            RouterLog.d(TAG, e.getMessage(), e);
            throw new Retry();
        }

        // The server error number is parsed from the body and classified together with the HTTP
        // status; either stop branch ends with that number as the final status.
        int errorCode = ErrorMessageHelper.readErrorCode(errMsg);
        RouterLog.d(TAG, "handleExceptionalResponseCode::errMsg = " + errMsg);
        if (isRetryableError(responseCode, errorCode, errMsg)) {
            if (errorCode == FILE_DOES_NOT_EXISTS) {
                throw new StopRequestException(FILE_DOES_NOT_EXISTS, "PCS ERRORCODE :: " + errorCode);
            } else {
                throw new StopRequestException(errorCode, "PCS ERRORCODE :: " + errorCode);
            }
        } else {
            RouterLog.i(TAG, "Error ErrorCode =" + errorCode);
            // Other errors go through checkPCSErrorNo and are then retried.
            ErrorMessageHelper.checkPCSErrorNo(errorCode);
            throw new Retry();
        }
    }

    @Override
    protected void transmit() {
        try {
            boolean finished = false;
            RouterLog.d(TAG, "transmit::mIsLocateDownloadEnable = " + locateEnabled);
            while (!finished) {
                // Locate mode loops until download succeeds or a stop is thrown; otherwise
                // attempts continue while retryTimes is at most 2, and doRetry decides when to
                // give up.
                if (locateEnabled || (retryTimes <= 2)) {
                    if (!locateEnabled) {
                        RouterLog.d(TAG, "transmit::retryTimes = " + retryTimes);
                    }
                    try {
                        download();
                        finished = true;
                    } catch (Retry exp) {
                        doRetry(exp);
                    }
                } else {
                    break;
                }
            }

            // Runs once the loop ends, including when the file was already complete.
            rename();
        } catch (StopRequestException e) {
            RouterLog.d(TAG, "StopRequestException =" + e.getMessage(), e);
            // A stop while paused reports only onPause.
            if (isPause) {
                if(mOptions.getStatusCallback() != null) {
                    mOptions.getStatusCallback().onPause();
                }
                return;
            }
            // Stops with NETWORK_VERIFY_CHECKING report nothing; for others, a lost connection
            // first reports NETWOIRK_NO_CONNECTION, and onFailed is then called again with the
            // stop's own status.
            if (e.mFinalStatus != NetworkExceptionCode.NETWORK_VERIFY_CHECKING) {
                if (mOptions.getStatusCallback() != null) {
                    if (!ConnectivityState.isConnected()) {
                        mOptions.getStatusCallback().onFailed(NetworkExceptionCode.NETWOIRK_NO_CONNECTION);
                    }

                    mOptions.getStatusCallback().onFailed(e.mFinalStatus);
                }
            }
            return;
        }

        // Reached only after rename with no StopRequestException.
        if (mOptions.getStatusCallback() != null) {
            mOptions.getStatusCallback().onSuccess();
        }
    }
}
