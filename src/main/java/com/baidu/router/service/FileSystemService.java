/*
 * Runs network-disk requests for the app as a started Android service: each request arrives as an
 * Intent whose action picks a handler method, and each answer goes back through the ResultReceiver
 * carried in that intent, tagged with one of the STATUS codes. onStart sends list requests to
 * ServiceTask, diff requests to a dedicated low-priority handler thread, and every other action to
 * a second handler thread; handleIntentMessage runs onHandleIntent for a queued message and then
 * calls stopIfIdle. onHandleIntent checks the caller's bduss against the current account before
 * dispatching, and the handlers use FileSystemServiceHelper for network work and
 * FileSystemProviderHelper for the content-provider cache. A directory refresh sets a
 * per-directory refresh mark that has to be cleared on every exit once it is set.
 */
package com.baidu.router.service;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.io.model.AccountThirdInfo;
import com.baidu.router.io.model.File;
import com.baidu.router.io.model.ShortUrlInfoResponse;
import com.baidu.router.io.model.SubUrlInfoResponse;
import com.baidu.router.io.model.VideoPlayDetail;
import com.baidu.router.io.parser.GetDirectoryFileListParser;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.util.FileDiffOperator;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ServerURL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Started-only service whose work runs on background threads; results reach callers only through
 * ResultReceiver, since onBind returns no binder.
 */
public class FileSystemService extends Service {

    /**
     * Intent extra with the caller's bduss; onHandleIntent drops the intent unless this value is
     * non-empty and equal to AccountUtils' current bduss, except for the account-info and upgrade
     * actions, which run regardless.
     */
    public static final String EXTRA_BDUSS = "com.baidu.router.extra.BDUSS";

    /**
     * Intent extra holding the ResultReceiver each handler answers through; when it is absent the
     * request still runs, but nothing is reported back.
     */
    public static final String EXTRA_RESULT_RECEIVER = "com.baidu.router.extra.RECEIVER";

    /**
     * Bundle key for a reply's main payload, whose type depends on the action: a boolean for
     * directory listings, a long for file size, a String for upgrade checks, or the busy action
     * name sent with STATUS_OPERATING.
     */
    public static final String EXTRA_RESULT = "com.baidu.router.EXTRA_RESULT";

    public static final String EXTRA_RESULT_SUCCESS = "com.baidu.router.EXTRA_RESULT_SUCCESS";

    public static final String EXTRA_RESULT_FAILED = "com.baidu.router.EXTRA_RESULT_FAILED";

    /**
     * Bundle key for the int error code taken from com.baidu.router.io.RemoteException when
     * onHandleIntent turns that exception into STATUS_FAILED.
     */
    public static final String EXTRA_ERROR = "com.baidu.router.EXTRA_ERROR";

    /**
     * Result codes passed to ResultReceiver.send; OPERATING is used both for later pages of a
     * category listing and for a directory that is already being refreshed or deleted.
     */
    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_FAILED = 2;

    public static final int STATUS_OPERATING = 3;

    public static final int STATUS_DOWN_SUCCESS = 4;

    public static final int STATUS_DOWN_FAILED = 5;

    private static final String TAG = "FileSystemService";

    public static final String EXTRA_CATEGORY = "com.baidu.router.EXTRA_CATEGORY";

    public static final String EXTRA_PATH = "com.baidu.router.EXTRA_PATH";

    public static final String EXTRA_IS_INSERT_DB = "com.baidu.router.EXTRA_IS_INSERT_DB";

    public static final String EXTRA_DLINKS = "com.baidu.netdisk.EXTRA_DLINKS";

    public static final String EXTRA_SUBTILTE_INFO = "com.baidu.router.EXTRA_SUBTILTE_INFO";

    public static final String EXTRA_DURATIONS = "com.baidu.netdisk.EXTRA_DURATIONS";

    @Deprecated
    public static final String EXTRA_GET_SHARE_FILE_LIST_BY_ROOT = "com.baidu.void.EXTRA_GET_SHARE_FILE_LIST_BY_ROOT";

    public static final String EXTRA_SHARE_URL = "com.baidu.router.EXTRA_SHARE_URL";

    public static final String EXTRA_SHARE_ID = "com.baidu.router.EXTRA_SHARE_ID";

    public static final String EXTRA_UK = "com.baidu.router.EXTRA_UK";

    /**
     * Does the network requests and response parsing; it is created in onCreate, so it is set
     * before any handler thread exists.
     */
    private FileSystemServiceHelper serviceHelper;

    /**
     * 跟返回UI直接相关的操作放在该线程上执行
     */
    private volatile Looper normalLooper;

    /**
     * diff 任务在该线程上执行
     */
    private volatile Looper diffLooper;

    /**
     * Both handlers are assigned in onCreate on the main thread and read from the worker threads
     * through stopIfIdle, which is why they are volatile.
     */
    private volatile ServiceHandler diffHandler;

    private volatile ServiceHandler normalHandler;

    /**
     * The service stops only when neither handler queue holds a message with the diff what-code
     * and ServiceTask reports idle; checking the normal queue with that same code works because
     * onStart posts every normal message under it.
     */
    void stopIfIdle() {
        RouterLog.v(TAG, "trace 完成任务");
        if (!diffHandler.hasMessages("com.baidu.router.ACTION_DIFF".hashCode()) &&
            !normalHandler.hasMessages("com.baidu.router.ACTION_DIFF".hashCode()) && ServiceTask.isIdle()) {
            RouterLog.w(TAG, "trace 停止service");
            stopSelf();
        }
    }

    /**
     * Fetches a share's file list by root path; a null list is the only failure, and an empty list
     * is still sent as success, without the subtitle lookup.
     */
    private void getShareFileListByRoot(Intent intent, ResultReceiver receiver, String bduss) {
        String uk = intent.getStringExtra(EXTRA_UK);
        String shareId = intent.getStringExtra(EXTRA_SHARE_ID);
        boolean isWithSubtitle = intent.getBooleanExtra("com.baidu.router.EXTRA_IS_WITH_SUBTITLE", false);
        ArrayList<File> fileList = serviceHelper.requestShareListByRootPath(bduss, uk, shareId);

        if (receiver != null) {
            Bundle bundle = new Bundle();
            // Subtitle info is asked for only for the first file in the list, by its numeric id
            // turned into a string.
            if (isWithSubtitle && fileList != null && fileList.size() > 0) {
                File videoFile = fileList.get(0);
                SubUrlInfoResponse sub = serviceHelper.requestSubUrlInfo(bduss,
                        String.valueOf(videoFile.id));
                if (sub != null) {
                    bundle.putParcelable(EXTRA_SUBTILTE_INFO, sub);
                }
            }
            if (fileList != null) {
                bundle.putParcelableArrayList(EXTRA_RESULT, fileList);
                receiver.send(STATUS_SUCCESS, bundle);
            } else {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }

    }

    /**
     * msg.obj must be the Intent placed there by onStart; the request runs synchronously on the
     * calling thread, and only afterwards is the service checked for idleness.
     */
    void handleIntentMessage(Message msg) {
        onHandleIntent((Intent)msg.obj);
        stopIfIdle();
    }

    /**
     * Asks the server for a diff from the cursor stored by FileDiffOperator; the returned int
     * decides whether the local diff runs.
     */
    private void performDiff(ResultReceiver receiver, String bduss) {
        String cursor = FileDiffOperator.getCursor();
        int ret = serviceHelper.requestDiff(cursor, bduss);
        // The diff runs when the server returns 0, or whenever a receiver is present. A return of
        // 1 is reported as success and INVALID_RESULT as failure without running the diff.
        if (ret == 0 || receiver != null) {
            // These sends are reached only with a non-null receiver: with a null receiver the
            // outer test passes only for ret 0, which falls through to the diff branch.
            if (ret == 1) {
                receiver.send(STATUS_SUCCESS, Bundle.EMPTY);
            } else if (ret == FileSystemServiceHelper.INVALID_RESULT) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                FileSystemServiceHelper.diff(this.getApplicationContext(), receiver);
            }
        }
    }

    /**
     * Fetches the upgrade-check response for this device, package and version as raw text, with
     * 5-second connect and read timeouts; with no receiver, nothing is requested. Any failure
     * while opening or reading is printed and ends as STATUS_FAILED, so only closing the reader
     * can throw IOException out of this method.
     */
    private void checkUpgrade(ResultReceiver receiver, String deviceId, String pkgName,
            String currentVersionName, int currentVersionCode) throws IOException {
        String url = ServerURL.getUpgradeUrl(deviceId, pkgName, currentVersionName,
                currentVersionCode, 0);
        RouterLog.d(TAG, "url upgrade= " + url);
        if (receiver != null) {

            String result = null;
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                URL serUrl = new URL(url);
                conn = (HttpURLConnection)serUrl.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // Lines are joined without their line breaks, so the result holds the body with
                // its newlines removed.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                result = buffer.toString();
                RouterLog.d(TAG, "getconfig: result=" + result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            }

            if (result != null) {
                Bundle resultData = new Bundle();
                resultData.putString(EXTRA_RESULT, result);
                receiver.send(STATUS_SUCCESS, resultData);
            } else {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    /**
     * Clears the directory's refresh mark; provider errors are only logged and never passed on to
     * the caller.
     */
    private void resetRefreshState(String directory, FileSystemProviderHelper helper) {
        try {
            helper.resetRefreshState(this.getApplicationContext(), directory);
        } catch (RemoteException e) {
            RouterLog.e(TAG, "", e);
        } catch (OperationApplicationException e) {
            RouterLog.e(TAG, "", e);
        }
    }

    /**
     * Returns true when the directory is being deleted or refreshed, and in that case tells the
     * receiver with STATUS_OPERATING which of the two it is; deletion is reported when both hold.
     * getDirectoryFileList calls this under the service lock, so the check and the following
     * setRefreshingState act as one step.
     */
    private boolean cancelIfRefreshing(ResultReceiver receiver, String directory,
                                       FileSystemProviderHelper helper) {
        boolean ret;
        int dse = helper.getDeleteState(this.getApplicationContext(), directory);
        int drs = helper.getRefreshState(this.getApplicationContext(), directory);
        boolean isDeleting = helper.isDeleting(dse);
        boolean isRefreshing = helper.isRefreshing(drs);
        ret = isDeleting || isRefreshing;
        if (ret) {
            if (receiver != null) {
                Bundle resultData = new Bundle();
                resultData.putString(EXTRA_RESULT, isDeleting ? "com.baidu.netdisk.ACTION_DELETE"
                        : "com.baidu.router.ACTION_GET_DIRECTORY_FILE_LIST");
                receiver.send(STATUS_OPERATING, resultData);
            }
            RouterLog.d(TAG,
                    "正在强刷" + directory + "," + "本次刷新取消"
            );
        }
        return ret;
    }

    /**
     * These two actions may run without a matching bduss, which lets them work for a caller that
     * is not signed in as the current account.
     */
    private boolean isAccountOrUpgradeAction(String action) {
        return "com.baidu.router.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)
                || "com.baidu.router.ACTION_CHECK_UPGRADE".equals(action);
    }

    /**
     * Pulls a category listing in pages of 50 sorted by time while the bduss still matches the
     * current account. The first page alone decides the reply, STATUS_SUCCESS for a count of zero
     * or more and STATUS_FAILED otherwise; each later non-negative page sends STATUS_OPERATING.
     * Paging ends on the first page whose count is not 50, or once an image category passes 1000
     * files in total.
     */
    private void getCategoryFileList(Intent intent, ResultReceiver receiver, String bduss) {
        boolean phantom = true; // 是否为首次请求
        int total = 0;
        int category = intent.getIntExtra(EXTRA_CATEGORY, FileSystemContract.Files.CATEGORY_NODEFINE);
        int start = 1;
        FileSystemProviderHelper helper = new FileSystemProviderHelper(bduss);
        boolean isImageCategory = helper.isImageCategory(category);
        int responseCount = 0;
        while (bduss.equals(AccountUtils.getInstance().getBduss())) {
            // start is incremented inside the log line below, so requests ask for pages 1, 2, 3 in
            // turn; with page counts 50, 50 and 12, three requests run and total ends at 112.
            responseCount = serviceHelper.requestCategoryFileList(category, start, 50, "time",
                    true,
                    true, -1, bduss
            );

            RouterLog.d(TAG,
                    "getCategoryFileList 第" + (++start) + "次请求结束"
            );

            // 通知对方处理结果
            if (phantom) {
                phantom = false;
                if (responseCount >= 0 && receiver != null) {
                    receiver.send(STATUS_SUCCESS, Bundle.EMPTY); // 返回网络请求结果
                } else if (receiver != null) {
                    receiver.send(STATUS_FAILED, Bundle.EMPTY); // 返回网络请求结果
                }
                RouterLog.d(TAG,
                        "getCategoryFileList 首次请求结束，返回UI结果，继续执行后续请求。"
                );
            } else {
                if (responseCount >= 0 && receiver != null) {
                    receiver.send(STATUS_OPERATING, Bundle.EMPTY); // 返回网络请求结果
                } else if (responseCount == FileSystemServiceHelper.INVALID_RESULT) {
                    return;
                }
            }

            total += responseCount;
            // The image cap is checked after adding a page, so the last page can push past 1000:
            // twenty full pages give exactly 1000 and continue, while the twenty-first gives 1050
            // and stops.
            if (isImageCategory && total > 1000) {
                RouterLog.d(TAG,
                        "getCategoryFileList 只拉取1000张图片," +
                        "后面由全量diff获取"
                );
                return;
            }

            if (50 != responseCount) {
                return;
            }
        }

        // Reached only when the account changed, since every other exit returns; if the change
        // came before any page was fetched, the receiver still gets a failure.
        RouterLog.d(TAG, "action cancel");
        if (phantom && receiver != null) {
            receiver.send(STATUS_FAILED, Bundle.EMPTY); // 返回网络请求结果
        }
    }

    /**
     * Reaches here with whatever bduss the intent carried, because this action skips the account
     * check and keeps its bduss even for anonymous users; a null info is the only failure.
     */
    private void getAccountThirdInfo(ResultReceiver receiver, String bduss) {
        AccountThirdInfo info = serviceHelper.requestAccountThirdInfo(bduss);
        if (receiver != null) {
            if (info == null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle resultData = new Bundle();
                resultData.putParcelable(EXTRA_RESULT, info);
                receiver.send(STATUS_SUCCESS, resultData);
            }
        }
    }

    /**
     * Without the EXTRA_PATH list the call fails at once and no request is made. On success, the
     * helper's first list is sent under both EXTRA_RESULT and EXTRA_DLINKS, and its second list
     * under EXTRA_DURATIONS.
     */
    private void getVideoFileMeta(Intent intent, ResultReceiver receiver, String bduss) {
        if (!intent.hasExtra(EXTRA_PATH)) {
            if (receiver != null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        }
        ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_PATH);
        Pair<ArrayList<String>, ArrayList<Integer>> pair =
                serviceHelper.requestVideoFileMeta(list, bduss);
        if (receiver != null) {
            if (pair != null) {
                Bundle resultData = new Bundle();
                resultData.putStringArrayList(EXTRA_RESULT, pair.first);
                resultData.putStringArrayList(EXTRA_DLINKS, pair.first);
                resultData.putIntegerArrayList(EXTRA_DURATIONS, pair.second);
                receiver.send(STATUS_SUCCESS, resultData);

            } else {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    /**
     * Refreshes one directory's cached listing in pages of 50. It marks the directory as
     * refreshing under the service lock, giving up if a refresh or delete is already running; a
     * force refresh then removes rows left by an earlier refresh, pages are written in through the
     * parser, and a final batch deletes invalid and refresh rows. Once the mark is set it is reset
     * on every return, including when a network exception is rethrown, so the directory is not
     * left marked busy.
     */
    private void getDirectoryFileList(Intent intent, ResultReceiver receiver, String bduss)
            throws
            com.baidu.router.io.RemoteException, IOException {
        final String directory = intent.getStringExtra("com.baidu.router.EXTRA_FILE_NAME");
        /** 非强制刷新时保留目录缓存 */
        boolean isNotForceRefresh =
                intent.getBooleanExtra("com.baidu.router.EXTRA_IS_NOT_FORCE_REFRESH", false);
        int count = 0;
        // An account switch before the work starts cancels quietly, without any reply to the
        // receiver.
        if (!bduss.equals(AccountUtils.getInstance().getBduss())) {
            // 用户已切换或登出时取消
            RouterLog.d(TAG, "action cancel");
            return;
        }
        final FileSystemProviderHelper helper = new FileSystemProviderHelper(bduss);
        // The lock on the service makes the check and the marking atomic across this service's
        // threads, so two requests for the same directory cannot both begin a refresh.
        synchronized (this) {
            try {
                if (cancelIfRefreshing(receiver, directory, helper)) {
                    return;
                }

                helper.setRefreshingState(this.getApplicationContext(), directory);
            } catch (RemoteException e) {
                RouterLog.e(TAG, "", e);
                if (receiver != null) {
                    receiver.send(STATUS_FAILED, Bundle.EMPTY);
                }
                return;
            } catch (OperationApplicationException e) {
                RouterLog.e(TAG, "", e);
                if (receiver != null) {
                    receiver.send(STATUS_FAILED, Bundle.EMPTY);
                }
                return;
            } catch (IllegalStateException e) {
                RouterLog.e(TAG, "", e);
                if (receiver != null) {
                    receiver.send(STATUS_FAILED, Bundle.EMPTY);
                }
                return;
            }
        }

        RouterLog.d(TAG,
                "getDirectoryFileList 修改文件夹" +
                directory + "状态结束"
        );

        GetDirectoryFileListParser parser = new GetDirectoryFileListParser(
                this.getContentResolver(), bduss,
                isNotForceRefresh);
        boolean phantom = true; // 是否为首次请求
        int start = 1;
        int total = 0;
        boolean isExist = false;
        // Capacity 2 matches the largest batch built here, the final cleanup with two delete
        // operations.
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(2);

        try {
            // Only a force refresh clears earlier refresh rows up front; if that batch fails, the
            // mark is reset and the request fails before any network call.
            if (!isNotForceRefresh) {
                ops.add(helper.deleteRefreshFileByDirectory(directory));
                ContentProviderResult[] op = this.getContentResolver().applyBatch(
                        FileSystemContract.CONTENT_AUTHORITY,
                        ops
                );
                count = op.length;
            }

        } catch (RemoteException e) {
            RouterLog.e(TAG, "", e);
            resetRefreshState(directory, helper);
            if (receiver != null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        } catch (OperationApplicationException e) {
            RouterLog.e(TAG, "", e);
            resetRefreshState(directory, helper);
            if (receiver != null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        } catch (IllegalStateException e) {
            RouterLog.e(TAG, "", e);
            resetRefreshState(directory, helper);
            if (receiver != null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        }
        RouterLog.d(TAG,
                "getDirectoryFileList 清空缓存结束"
        );
        /** 请求成功后才删除失效文件 */

        while (true) {
            // The account is checked again before each page, so a sign-out during paging stops
            // after the current page and the cleanup batch is never applied.
            if (!bduss.equals(AccountUtils.getInstance()
                    .getBduss())) { // 用户已切换或登出时取消

                resetRefreshState(directory, helper);

                RouterLog.d(TAG, "action cancel");
                return;
            }

            try {

                // start++ sends the current page number and then advances it, which is why the log
                // below prints start - 1 to name the page just fetched.
                count = serviceHelper.requestDirectoryFileList(directory, start++, 50, "time",
                        true, true,
                        bduss, parser
                );
            } catch (IOException e) {
                // Both network and server exceptions reset the mark before rethrowing, so
                // onHandleIntent can still report them to the receiver without leaving the
                // directory marked.
                resetRefreshState(directory, helper);
                throw e;
            } catch (com.baidu.router.io.RemoteException e) {
                resetRefreshState(directory, helper);
                throw e;
            }

            RouterLog.d(TAG,
                    "getDirectoryFileList 第" + (start - 1) + "次请求结束");

            // 通知对方处理结果
            if (phantom) {
                // Only the first page produces the reply to the UI: a negative count fails the
                // request and skips the cleanup, otherwise the receiver learns whether the
                // directory itself exists in the provider.
                phantom = false;
                if (count < 0) {
                    total = -1;
                    if (receiver != null) {
                        receiver.send(STATUS_FAILED, Bundle.EMPTY);
                    }
                    break;
                }
                try {
                    isExist = helper.isFileExist(this.getApplicationContext(), directory);

                    RouterLog.d(TAG,
                            "isDirectory " + directory + " Exist:" + isExist);

                    if (receiver != null) {
                        Bundle resultData = new Bundle();
                        resultData.putBoolean(EXTRA_RESULT, isExist);
                        receiver.send(STATUS_SUCCESS, resultData);
                    }

                } catch (IllegalStateException e) {
                    RouterLog.e(TAG, "isFileExist", e);
                    total = -1;
                    if (receiver != null) {
                        receiver.send(STATUS_FAILED, Bundle.EMPTY);
                    }
                    break;
                }
            }

            // A page count of INVALID_RESULT marks failure. Total is set to -1 so the cleanup batch
            // below is skipped and the cached rows are kept.
            if (count == FileSystemServiceHelper.INVALID_RESULT) {
                total = -1;
                break;
            }

            total += count;
            // A short page ends paging; for example, pages of 50 and 7 take two requests and leave
            // total at 57.
            if (50 != count) {
                break;
            }
        }

        // Stale rows are deleted only after a force refresh in which every page succeeded; a
        // refresh that is not forced never deletes here.
        if (!isNotForceRefresh && total >= 0) {
            ops.clear();
            try {
                ops.add(helper.deleteInvalidFilesByDirectory(directory));
                ops.add(helper.deleteRefreshFileByDirectory(directory));
                ContentProviderResult[] op = this.getContentResolver().applyBatch(
                        FileSystemContract.CONTENT_AUTHORITY,
                        ops
                );
                if (op.length > 0) {
                    RouterLog.d(TAG,
                            "清除强刷" +
                            directory + "缓存成功");
                }
            } catch (RemoteException e) {
                RouterLog.e(TAG, "", e);
                resetRefreshState(directory, helper);
                return;
            } catch (OperationApplicationException e) {
                RouterLog.e(TAG, "", e);
                resetRefreshState(directory, helper);
                return;
            }
        }

        // Every path that did not return earlier ends here, including the breaks taken on failure,
        // so the mark is cleared after the final batch.
        resetRefreshState(directory, helper);
        RouterLog.d(TAG, "getDirectoryFileList finish");
    }

    /**
     * Binding is not supported; clients start the service with an intent and receive replies
     * through the ResultReceiver extra.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Creates the helper and two lowest-priority HandlerThreads, giving diff work its own
        // queue so a long diff does not hold up the other requests.
        super.onCreate();
        RouterLog.i(TAG, "oncreate");
        serviceHelper = new FileSystemServiceHelper(this.getApplicationContext());

        HandlerThread diffThread = new HandlerThread("IntentService[Diff]",
                android.os.Process.THREAD_PRIORITY_LOWEST);
        diffThread.start();
        diffLooper = diffThread.getLooper();
        diffHandler = new ServiceHandler(this, diffLooper);

        HandlerThread normalThread = new HandlerThread("IntentService[Normal]",
                android.os.Process.THREAD_PRIORITY_LOWEST);
        normalThread.start();
        normalLooper = normalThread.getLooper();
        normalHandler = new ServiceHandler(this, normalLooper);
    }

    @Override
    public void onDestroy() {
        // Quitting the loopers discards any messages still queued; a message already being handled
        // runs on until its handler returns.
        RouterLog.i(TAG, "ondestroy");
        super.onDestroy();
        diffLooper.quit();
        normalLooper.quit();
    }

    /**
     * Handles one request on the current worker thread. Account-info and upgrade actions always
     * run; every other action runs only with a non-empty bduss equal to the current account's,
     * otherwise it is dropped with no reply. com.baidu.router.io.RemoteException becomes
     * STATUS_FAILED with EXTRA_ERROR holding the server error code, an IOException becomes
     * STATUS_FAILED with ERROR_NETWORK set to true, and an action not listed here does nothing.
     */
    protected void onHandleIntent(Intent intent) {
        String bduss = intent.getStringExtra(EXTRA_BDUSS);
        String action = intent.getAction();

        if (isAccountOrUpgradeAction(action)
            || (!TextUtils.isEmpty(bduss) && bduss.equals(
                AccountUtils.getInstance().getBduss())
            )) {
            ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
            // Anonymous users keep bduss only for the third-party account request; every other
            // action then runs with a null bduss.
            if (AccountUtils.getInstance().isAnonymous() &&
                !"com.baidu.router.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)) {
                bduss = null; // 未登录的用户，可以获取账户第三方
            }

            RouterLog.d(TAG, "trace onHandleIntent:" + action);

            try {
                if ("com.baidu.router.ACTION_CHECK_UPGRADE".equals(action)) {
                    checkUpgrade(receiver, intent.getStringExtra("com.baidu.router.upgrade.DEVICE_ID"),
                            intent.getStringExtra("com.baidu.router.upgrade.PKG_NAME"),
                            intent.getStringExtra("com.baidu.router.upgrade.CURRENT_VERSION_NAME"),
                            intent.getIntExtra("com.baidu.router.upgrade.CURRENT_VERSION_CODE", 0)
                    );
                } else if ("com.baidu.router.ACTION_DIFF".equals(action)) {
                    performDiff(receiver, bduss);
                } else if ("com.baidu.router.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)) {
                    getAccountThirdInfo(receiver, bduss);
                } else if ("com.baidu.router.ACTION_GET_SHARE_LIST_BY_ROOT".equals(action)) {
                    getShareFileListByRoot(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_SHORT_URL_INFO".equals(action)) {
                    getShortUrlInfo(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_SUB_URL_INFO".equals(action)) {
                    getSubUrlInfo(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_PLAY_DETAIL_URL_INFO".equals(action)) {
                    getVideoPlayDetailInfo(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_GET_DIRECTORY_FILE_LIST".equals(action)) {
                    getDirectoryFileList(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_GET_CATEGORY_FILE_LIST".equals(action)) {
                    getCategoryFileList(intent, receiver, bduss);
                } else if ("com.baidu.netdisk.ACTION_GET_VIDEO_FILEMETA".equals(action)) {
                    getVideoFileMeta(intent, receiver, bduss);
                } else if ("com.baidu.router.ACTION_COMMON_VIDEO_FILE_SIZE".equals(action)) {
                    getFileSizeFromUrl(intent, receiver, bduss);
                }
            } catch (com.baidu.router.io.RemoteException e) {
                RouterLog.w(TAG, "", e);
                if (receiver != null) {
                    Bundle resultData = new Bundle();
                    resultData.putInt(EXTRA_ERROR, e.getErrorCode());
                    receiver.send(STATUS_FAILED, resultData);
                }
            } catch (IOException e) {
                RouterLog.w(TAG, "", e);
                if (receiver != null) {
                    Bundle resultData = new Bundle();
                    resultData.putBoolean("com.baidu.router.ERROR_NETWORK", true);
                    receiver.send(STATUS_FAILED, resultData);
                }
            }
        } else {
            RouterLog.d(TAG, "action cancel");
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Routes by action: category and directory listings go to a new ServiceTask with startId
        // in arg1; diffs are queued on diffHandler while ServiceTask is idle and otherwise passed
        // to ServiceTask.handleImmediately; everything else is queued on normalHandler. Every
        // message queued on a handler uses the diff action's hash as its what-code, which
        // stopIfIdle relies on when it checks the queues.
        String action = intent.getAction();
        RouterLog.d(
                TAG, "trace onStart:" +
                action + ",startId:" + startId);
        if ("com.baidu.router.ACTION_GET_CATEGORY_FILE_LIST".equals(action)
            || "com.baidu.router.ACTION_GET_DIRECTORY_FILE_LIST".equals(action)) {
            Message msg = Message.obtain();
            msg.arg1 = startId;
            msg.obj = intent;
            ServiceTask task = new ServiceTask(this);
            task.execute(msg);
        } else if ("com.baidu.router.ACTION_DIFF".equals(action)) {
            if (ServiceTask.isIdle()) {
                Message msg = diffHandler.obtainMessage("com.baidu.router.ACTION_DIFF".hashCode());
                msg.arg1 = startId;
                msg.obj = intent;
                diffHandler.sendMessage(msg);
            } else {
                ServiceTask.handleImmediately(intent);
                stopIfIdle();
            }
        } else {
            Message msg = normalHandler.obtainMessage("com.baidu.router.ACTION_DIFF".hashCode());
            msg.arg1 = startId;
            msg.obj = intent;
            normalHandler.sendMessage(msg);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means that after the process is killed the system does not restart the
        // service with a null intent, which onStart could not handle because it reads the action
        // directly.
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    /**
     * Reads the size of the resource at EXTRA_PLAY_DETAIL_SERVERURL from the Content-Length of a
     * GET sent with a fixed mobile-browser User-Agent and 10-second timeouts. The body is never
     * read: the request is aborted and the client shut down once the response arrives.
     * getContentLength gives -1 when the length is unknown, and failures leave -1, so only a size
     * above zero counts as success.
     */
    public void getFileSizeFromUrl(Intent intent, ResultReceiver receiver, String bduss) {
        String mUrl = intent.getStringExtra("com.baidu.router.EXTRA_PLAY_DETAIL_SERVERURL");
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        RouterLog.d(TAG, "getVideoPlayDetailInfo serverUrl = " + mUrl);

        long fileSize = -1;
        HttpClient mClient = new DefaultHttpClient(params);
        HttpGet mRequest = new HttpGet(mUrl);

        String mUserAgent = "Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) " +
                "AppleWebKit/534.30 (KHTML, like Gecko) " +
                "Version/4.0 Mobile Safari/534.30";
        mRequest.addHeader("User-Agent", mUserAgent);
        try {
            fileSize = mClient.execute(mRequest).getEntity().getContentLength();
        } catch (ClientProtocolException e) {
            RouterLog.d(TAG, "getFileSizeFromUrl ClientProtocolException: " + e.getMessage());
        } catch (IOException e2) {
            RouterLog.d(TAG, "getFileSizeFromUrl IOException: " + e2.getMessage());
        } finally {
            if (mRequest != null) {
                mRequest.abort();
            }
            if (mClient != null) {
                mClient.getConnectionManager().shutdown();
            }
        }
        RouterLog.d(TAG, "fileSize = " + fileSize);
        if (receiver != null) {
            RouterLog.v(TAG, "getFileSizeFromUrl: fileSize is: " + fileSize);
            if (fileSize > 0) {
                Bundle resultData = new Bundle();
                resultData.putLong(EXTRA_RESULT, fileSize);
                receiver.send(STATUS_SUCCESS, resultData);
            } else {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }

    }

    /**
     * Gathers every page of a short-URL share, starting at EXTRA_SHORT_PAGE (default 1), and
     * re-sorts the combined list with FileComparator after each page. shareid and uk are taken
     * from the last page fetched.
     */
    public void getShortUrlInfo(Intent intent, ResultReceiver receiver, String bduss) {
        String shareUrl = intent.getStringExtra("com.baidu.router.EXTRA_SHORT_URL");
        int needRoot = intent.getIntExtra("com.baidu.router.EXTRA_SHORT_TYPE", 0);
        String rootList = intent.getStringExtra("com.baidu.router.EXTRA_SHORT_DIR");
        int needRecord = intent.getIntExtra("com.baidu.router.EXTRA_SHORT_ROOT", 1);
        String fids = intent.getStringExtra("com.baidu.router.EXTRA_SHORT_FID");
        int page = intent.getIntExtra("com.baidu.router.EXTRA_SHORT_PAGE", 1);
        boolean needSubTitle = intent.getBooleanExtra("com.baidu.router.EXTRA_IS_WITH_SUBTITLE", false);
        ArrayList<File> listContent = new ArrayList<File>();
        String shareid;
        String uk;
        // Pages are fetched while each page holds exactly 100 entries. For example, a full page one
        // fetches page two; a page two of 30 stops. An empty or missing page at
        // any point fails the whole call, discarding earlier pages.
        while (true) {
            ShortUrlInfoResponse shortInfoResponse = serviceHelper.requestShortUrlInfo(bduss,
                    shareUrl, needRoot,
                    rootList, page++,
                    needRecord, fids);
            if (shortInfoResponse == null || shortInfoResponse.list == null ||
                    shortInfoResponse.list.size() == 0) {
                if (receiver != null) {
                    receiver.send(STATUS_FAILED, Bundle.EMPTY);
                }
                return;
            }
            shareid = shortInfoResponse.shareid;
            uk = shortInfoResponse.uk;
            listContent.addAll(shortInfoResponse.list);

            /* 每次结果返回进行一次排序 */
            Collections.sort(listContent, new FileComparator(this));

            /* 本页数量不等于 100 时停止拉取 */
            if (shortInfoResponse.list.size() != 100) {
                break;
            }
        }
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putParcelableArrayList(EXTRA_RESULT, listContent);
            resultData.putString(EXTRA_SHARE_ID, shareid);
            resultData.putString(EXTRA_UK, uk);
            if (needSubTitle) { // 捎带获取subTitle
                // get(0) cannot fail here: the loop exits only after adding a non-empty page.
                File videoFile = listContent.get(0);
                SubUrlInfoResponse sub = serviceHelper.requestSubUrlInfo(bduss,
                        String.valueOf(videoFile.id));
                if (sub != null) {
                    resultData.putParcelable(EXTRA_SUBTILTE_INFO, sub);
                }
            }
            receiver.send(STATUS_SUCCESS, resultData);
        }
    }

    /**
     * Looks up subtitle info for the EXTRA_SHORT_FID file; a null response is the only failure.
     */
    public void getSubUrlInfo(Intent intent, ResultReceiver receiver, String bduss) {
        String fid = intent.getStringExtra("com.baidu.router.EXTRA_SHORT_FID");
        RouterLog.d(TAG, "getSubUrlInfo fid = " + fid);
        SubUrlInfoResponse subUrlResponse = serviceHelper.requestSubUrlInfo(bduss, fid);
        if (receiver != null) {
            RouterLog.d(TAG, "getSubUrlInfo fid = " + fid + ", receiver is send"
            );
            if (subUrlResponse == null) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle resultData = new Bundle();
                resultData.putParcelable(EXTRA_RESULT, subUrlResponse);
                receiver.send(STATUS_SUCCESS, resultData);
            }
        }
    }

    public void getVideoPlayDetailInfo(Intent intent, ResultReceiver receiver, String bduss) {
        String serverUrl = intent.getStringExtra("com.baidu.router.EXTRA_PLAY_DETAIL_SERVERURL");
        RouterLog.d(TAG, "getVideoPlayDetailInfo serverUrl = " + serverUrl);
        VideoPlayDetail videoPlayListResponse =
                serviceHelper.requestVideoPlayDetail(bduss, serverUrl);
        if (receiver != null) {
            RouterLog.v(TAG,
                    "getVideoPlayDetailInfo: VideoPlayDetail is: " + videoPlayListResponse);
            // Success needs a non-null detail whose errno is exactly 200; any other errno is sent
            // as a plain failure without an error code.
            if (videoPlayListResponse == null || videoPlayListResponse.errno != 200) {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle resultData = new Bundle();
                resultData.putParcelable(EXTRA_RESULT, videoPlayListResponse);
                receiver.send(STATUS_SUCCESS, resultData);
            }
        }
    }
}
