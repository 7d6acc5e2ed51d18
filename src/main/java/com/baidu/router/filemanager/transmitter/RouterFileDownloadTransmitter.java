/*
 * Downloads a file from the router's storage into a local file and reports the result through the
 * status callback in the options. transmit() runs the retry loop: each pass asks the file
 * operation to connect to the router storage, then calls download(), which checks connectivity and
 * storage, validates the HTTP response and copies the data. A Retry goes to doRetry, which sleeps
 * between attempts and, once its retries are used up, stops or runs the network verifier check. A
 * StopRequestException ends the task and is reported as a pause or a failure; a normal finish
 * renames the file and reports success.
 */
package com.baidu.router.filemanager.transmitter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.netdisk.filetransfer.DownloadTransmitter;
import com.baidu.router.util.netdisk.filetransfer.NetworkExceptionCode;
import com.baidu.router.util.netdisk.filetransfer.Retry;
import com.baidu.router.util.netdisk.filetransfer.StopRequestException;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.util.network.ConnectivityState;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RouterFileDownloadTransmitter extends DownloadTransmitter {
	public static final String TYPE = "2";
	private static final String TAG = "RouterFileDownloadTransmitter";
	/**
	 * device's path.
	 */
	private String routerPath;
	
	/**
	 * Picked by file type in the public constructor; when null, no NAS connection is made and
	 * getUrl finds no media path.
	 */
	private IFileOperation mFileOperation;
	
	public RouterFileDownloadTransmitter(int fileType, String routerPath,
			String localPath, long size, TransmitterOptions options) {
		super(localPath, size, options);
		this.routerPath = routerPath;
		mFileOperation = FileOperationFactory.creatFileOperation(fileType);
	}
	
	/**
	 * Leaves routerPath and mFileOperation null.
	 */
	protected RouterFileDownloadTransmitter(String localPath, long size,
			TransmitterOptions options) {
		super(localPath, size, options);
	}

	/**
	 * These codes are treated as final, so handleExceptionalResponseCode stops rather than
	 * retrying.
	 */
	private boolean isNonRetriableCode(int code) {
		return HttpURLConnection.HTTP_FORBIDDEN == code || HttpURLConnection.HTTP_NOT_FOUND == code
				|| HTTP_RANGE_ERROR == code;
	}

	@Override
	protected void addHeaders(HttpURLConnection conn) {
		super.addHeaders(conn);
	}

	@Override
	protected void doRetry(Retry e) throws StopRequestException {
		// retryTimes is shared with the loop in transmit. From 0, the first two Retries sleep and
		// raise it to 1 and then 2; a third Retry reaches the else branch. If networkVerifierCheck
		// returns without throwing, transmit's loop tries again, because retryTimes stays at 2.
		if (retryTimes < 2) {
			SystemClock.sleep(5000L); //sleep 5 seconds before each retry
			retryTimes ++;
		} else {
			if (!mOptions.isNetworkVerifier()) {
				throw new StopRequestException();
			} else {
				networkVerifierCheck();
			}
		}
	}
	
	@Override
	protected void download() throws Retry, StopRequestException {
		RandomAccessFile  output = null;
		BufferedInputStream input = null;
		HttpURLConnection conn = null;
			
		try {
			checkConnectivity();
			
			output = setupDestinationFile();

			// Offset equal to size means the local file is already complete, so no connection is
			// opened, and transmit still renames it.
			if (mSize == mOffset) {
				RouterLog.d(TAG, "already download success only need rename");
				return;
			}
			
			checkStorage();
			
			conn = buildConnection();
			
			handleExceptionalResponseCode(conn);
			
			handleExceptionalHeader(conn);

			input = openResponseEntity(conn);

			transferData(output, input);
			RouterLog.i(TAG, "transferData done");

		} finally {
			RouterLog.i(TAG, "get finally.");
			
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				RouterLog.e(TAG, e.getLocalizedMessage(), e);
			}
		}
	}

	@Override
	protected URL getUrl() throws Retry {
		RouterLog.d(TAG, " getUrl() routerPath = " + routerPath);
		String mediaPath = null;
		// An empty routerPath or an empty lookup result leaves mediaPath null; new URL(null) then
		// throws MalformedURLException, which becomes a Retry.
		if (!TextUtils.isEmpty(routerPath)) {
			if (null != mFileOperation) {
				MediaPathResponse response = mFileOperation.getMediaPath(routerPath, true);
				if (!TextUtils.isEmpty(response.mediaPath)) {
					mediaPath = response.mediaPath;
				}
			}
			RouterLog.d(TAG, "media path is: " + mediaPath);
		} 
		
		try {
			return new URL(mediaPath);
		} catch (MalformedURLException e) {
			RouterLog.e(TAG, "getUrl::MalformedURLException " + e.getMessage(),
					e);
			throw new Retry();
		}
	}
	
	@Override
	protected void handleExceptionalResponseCode(HttpURLConnection conn)
			throws Retry, StopRequestException {
		// Only 200 and 206 pass. For example, 500 gives a Retry and 404 gives a
		// StopRequestException.
		int resp;
		try {
			resp = conn.getResponseCode();
			RouterLog.d(TAG, "handleExceptionalResponseCode：：resp = "+resp);
		} catch (IOException e) {
			RouterLog.d(TAG, e.getMessage(), e);
			throw new Retry();
		}
		/* HTTP2xx */
		if (resp != HttpURLConnection.HTTP_OK
				&& resp != HttpURLConnection.HTTP_PARTIAL) {
			RouterLog.i(TAG, "Error responseCode=" + resp);
			if (isNonRetriableCode(resp)) {
				throw new StopRequestException();
			}
			throw new Retry();
		}
	}
	
	@Override
	protected void transmit() {
		try {
			// Leaves through the break once download() returns without throwing.
			while (retryTimes <= 2) {
				try {
					if (mFileOperation != null) {
						mFileOperation.connectRouterNAS();
					}
					download();
					break;
				} catch (Retry retry) {
					doRetry(retry);
					continue;
				}
			}
			// Reached only after download() returns normally, including the already-complete case.
			rename();
		} catch (StopRequestException e) {
			RouterLog.d(TAG, "StopRequestException =" + e.getMessage(), e);
			// When isPause is set, the stop is reported as a pause and not as a failure.
			if (isPause) {
				if (mOptions.getStatusCallback() != null) {
					mOptions.getStatusCallback().onPause();
				}
				return;
			}

			// While the verifier check is in progress, no callback is made.
			if (e.mFinalStatus == NetworkExceptionCode.NETWORK_VERIFY_CHECKING) {
				return;
			} else {
				if (mOptions.getStatusCallback() != null) {
					// When offline, NETWOIRK_NO_CONNECTION is reported before the exception's own
					// status, so the callback can receive two failures.
					if (!ConnectivityState.isConnected()) {
						mOptions.getStatusCallback().onFailed(NetworkExceptionCode.NETWOIRK_NO_CONNECTION);
					}
					mOptions.getStatusCallback().onFailed(e.mFinalStatus);
				}
			}
			return;
		}

		// Reached only when no StopRequestException was thrown.
		if (mOptions.getStatusCallback() != null) {
			mOptions.getStatusCallback().onSuccess();
		}
	}
}
