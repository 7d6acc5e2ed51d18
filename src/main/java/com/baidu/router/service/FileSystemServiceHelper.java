/*
 * Static methods hand file-system requests off to FileSystemService, and package-private instance
 * methods perform the requests synchronously. Each static entry point first runs checkNetwork,
 * which lazily creates one shared NetworkException and reuses it. It then usually reads the
 * account bduss from AccountUtils, packs an action string, its parameters and the caller's
 * ResultReceiver into an explicit Intent, and calls startService, so the caller hears back only
 * through the receiver. The instance methods each build a FileSystemApi from the bduss they are
 * given, call one API method, and turn the caught checked exceptions into a log entry plus a null
 * or INVALID_RESULT return. Three of them, requestCategoryFileList, requestDirectoryFileList and
 * requestDiff, read the Context, so they need an instance made with the one-argument constructor.
 */
package com.baidu.router.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.io.FileSystemApi;
import com.baidu.router.io.RemoteException;
import com.baidu.router.io.model.AccountThirdInfo;
import com.baidu.router.io.model.File;
import com.baidu.router.io.model.ShortUrlInfoResponse;
import com.baidu.router.io.model.SubUrlInfoResponse;
import com.baidu.router.io.model.VideoPlayDetail;
import com.baidu.router.io.parser.IApiResultParseable;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.network.NetworkException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class FileSystemServiceHelper {
    /**
     * Marker returned by requestCategoryFileList, requestDirectoryFileList and requestDiff when a
     * caught exception occurs, and by requestDiff also when the account has changed. Because it is
     * negative, it cannot be mistaken for a real count of 0 or more.
     */
    public static final int INVALID_RESULT = -1;

    /**
     * Static and shared by every call and every instance. It is created from whichever Context
     * reaches checkNetwork first and is never replaced afterwards.
     */
    private static NetworkException networkException;

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it null, so an
     * instance built that way can use getAppApk, getVideoPluginSo and the requests that take no
     * ContentResolver. It cannot use requestCategoryFileList, requestDirectoryFileList or
     * requestDiff, which dereference it.
     */
    private Context context;

    public FileSystemServiceHelper() {}

    public FileSystemServiceHelper(Context context) {
        this.context = context;
    }

    /**
     * On failure the receiver gets STATUS_FAILED and a bundle flagged with ERROR_NETWORK, which
     * isNetWorkError looks for. A null receiver just gets false with no callback.
     */
    private static boolean checkNetwork(Context context, ResultReceiver receiver) {
        // Built on first use only, so later calls skip object creation and keep checking through
        // the same instance.
        if (networkException == null) {
            networkException = new NetworkException(context);
        }
        // A false result from the check is the only case treated as no network. The receiver then
        // gets the flagged failure bundle, and the caller stops before any Intent is built.
        if (!networkException.checkNetworkExceptionNoTip()) {
            if (receiver != null) {
                Bundle data = new Bundle();
                data.putBoolean("com.baidu.router.ERROR_NETWORK", true);
                receiver.send(FileSystemService.STATUS_FAILED, data);
            }
            return false;
        }
        return true;
    }

    /**
     * The network is checked before the parameter, so a network failure still produces a
     * STATUS_FAILED callback. An empty or null param returns false silently, and the receiver
     * never hears about it.
     */
    private static boolean checkNetworkAndParam(Context context, ResultReceiver receiver,
            String param) {
        if (!checkNetwork(context, receiver)) {
            return false;
        }
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        return true;
    }

    /**
     * Convenience overload. It sends an empty share URL and asks for no subtitle data, then goes
     * through the full overload below.
     */
    public static void getShareListByRootPath(Context context,
            ResultReceiver receiver, String uk, String shareId) {
        getShareListByRootPath(context, receiver, "", uk, shareId, false);
    }

    /**
     * The bduss is forwarded without an emptiness check, so an empty value reaches the service as
     * is. The extra keys here must match exactly the ones FileSystemService reads for this action.
     */
    public static void getShareListByRootPath(Context context,
            ResultReceiver receiver, String shareUrl, String uk, String shareId, boolean isWithSubtitle) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        String bduss = AccountUtils.getInstance().getBduss();
        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_GET_SHARE_LIST_BY_ROOT")
                .putExtra("com.baidu.router.EXTRA_UK", uk)
                .putExtra("com.baidu.router.EXTRA_SHARE_ID", shareId)
                .putExtra("com.baidu.router.extra.BDUSS", bduss)
                .putExtra("com.baidu.router.EXTRA_SHARE_URL", shareUrl)
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_IS_WITH_SUBTITLE", isWithSubtitle);
        // Returns at once, because the work happens in the service. The result arrives later
        // through the receiver placed in the Intent.
        context.startService(methodIntent);
    }

    /**
     * Same request as the six-argument overload with isWithSubtitle forced to true. Callers only
     * choose the share URL, uk and shareId.
     */
    public static void getShareListByRootPathWithSubtitle(Context context,
            ResultReceiver receiver, String shareUrl, String uk, String shareId) {
        getShareListByRootPath(context, receiver, shareUrl, uk, shareId, true);
    }

    /**
     * Reads the list the service stored under the EXTRA_RESULT key. resultData must be non-null,
     * and a Bundle without that key yields null rather than an empty list.
     */
    public static ArrayList<File> getShareFileListFromBundle(Bundle resultData) {
        return resultData.<File>getParcelableArrayList("com.baidu.router.EXTRA_RESULT");
    }

    /**
     * An empty bduss ends the call without starting the service and without any callback. The
     * receiver therefore only hears about network failures or about the service's own result.
     */
    public static void diff(Context context, ResultReceiver resultReceiver) {
        if (!checkNetwork(context, resultReceiver)) {
            return;
        }

        String bduss = AccountUtils.getInstance().getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_DIFF")
                .putExtra("com.baidu.router.extra.RECEIVER", resultReceiver)
                .putExtra("com.baidu.router.extra.BDUSS", bduss);
            context.startService(methodIntent);
        }
    }

    /**
     * Unlike diff and getDirectoryFileList, a missing bduss here does produce a callback.
     */
    public static void getCategoryFileList(Context context, ResultReceiver receiver, int category) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        String bduss = AccountUtils.getInstance().getBduss();
        // A missing bduss also answers with STATUS_FAILED, but with an empty bundle. isNetWorkError
        // therefore returns false for it, which is how callers can tell it apart from a network
        // failure.
        if (TextUtils.isEmpty(bduss)) {
            if (receiver != null) {
                receiver.send(FileSystemService.STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        }

        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_GET_CATEGORY_FILE_LIST")
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_CATEGORY", category)
                .putExtra("com.baidu.router.extra.BDUSS", bduss);
        context.startService(methodIntent);
    }

    /**
     * isNeedUpdateCache is stored under the IS_NOT_FORCE_REFRESH key, and the path under the
     * FILE_NAME key. An empty bduss returns silently here, with no STATUS_FAILED sent, which
     * differs from getCategoryFileList.
     */
    public static void getDirectoryFileList(Context context, ResultReceiver resultReceiver,
            String path, boolean isNeedUpdateCache) {
        if (!checkNetwork(context, resultReceiver)) {
            return;
        }

        String bduss = AccountUtils.getInstance().getBduss();
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        Intent methodIntent = new Intent(context, FileSystemService.class)
        .setAction("com.baidu.router.ACTION_GET_DIRECTORY_FILE_LIST")
        .putExtra("com.baidu.router.extra.RECEIVER", resultReceiver)
        .putExtra("com.baidu.router.EXTRA_IS_NOT_FORCE_REFRESH", isNeedUpdateCache)
        .putExtra("com.baidu.router.EXTRA_FILE_NAME", path)
        .putExtra("com.baidu.router.extra.BDUSS", bduss);
        context.startService(methodIntent);
    }

    /**
     * The single path is wrapped in a one-element list because the service reads this extra as a
     * string ArrayList. For example, "/a.mp4" becomes ["/a.mp4"].
     */
    public static void getVideoPlayUrl(Context context, ResultReceiver receiver, String path) {
        ArrayList<String> paths = new ArrayList<String>(1);
        paths.add(path);
        String bduss = AccountUtils.getInstance().getBduss();
        // bduss is the value checked here. If it is empty the method returns without a callback,
        // while a network failure still sends STATUS_FAILED.
        if (!checkNetworkAndParam(context, receiver, bduss)) {
            return;
        }

        // The action string carries a different prefix from most actions in this class. It must
        // match the exact string FileSystemService registers for the video file meta request.
        Intent methodIntent = new Intent(context, FileSystemService.class)
            .setAction("com.baidu.netdisk.ACTION_GET_VIDEO_FILEMETA")
            .putExtra("com.baidu.router.extra.RECEIVER", receiver)
            .putStringArrayListExtra("com.baidu.router.EXTRA_PATH", paths)
            .putExtra("com.baidu.router.extra.BDUSS", bduss);
        context.startService(methodIntent);
    }

    /**
     * Default parameters: type 0, empty dir, page 1, root 1, empty fid, and no subtitles.
     */
    public static void getShortUrlInfo(Context context, ResultReceiver receiver, String shortUrl) {
        getShortUrlInfo(context, receiver, shortUrl, 0, "", 1, 1, "", false);
    }

    /**
     * The same defaults as getShortUrlInfo(context, receiver, shortUrl), except that subtitles are
     * requested.
     */
    public static void getShortUrlInfoWithSubtitle(Context context, ResultReceiver receiver, String shortUrl) {
        getShortUrlInfo(context, receiver, shortUrl, 0, "", 1, 1, "", true);
    }

    /**
     * All short-URL parameters pass through unchanged as separate extras. The bduss is sent even
     * when empty, so an anonymous lookup still reaches the service.
     */
    public static void getShortUrlInfo(Context context, ResultReceiver receiver, String shortUrl,
            int shortType, String shortDir, int shortPage, int shortRoot,
            String shortFID, boolean isWithSubtitle) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        String bduss = AccountUtils.getInstance().getBduss();
        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_SHORT_URL_INFO")
                .putExtra("com.baidu.router.extra.BDUSS", bduss)
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_SHORT_URL", shortUrl)
                .putExtra("com.baidu.router.EXTRA_SHORT_TYPE", shortType)
                .putExtra("com.baidu.router.EXTRA_SHORT_DIR", shortDir)
                .putExtra("com.baidu.router.EXTRA_SHORT_PAGE", shortPage)
                .putExtra("com.baidu.router.EXTRA_SHORT_ROOT", shortRoot)
                .putExtra("com.baidu.router.EXTRA_SHORT_FID", shortFID)
                .putExtra("com.baidu.router.EXTRA_IS_WITH_SUBTITLE", isWithSubtitle);
        context.startService(methodIntent);
    }

    /**
     * No bduss is needed for the upgrade check. The service gets the device id, package name and
     * installed version, and answers through the receiver.
     */
    public static void checkUpgrade(Context context, ResultReceiver receiver) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        // get device_id
        String device_id = "00:11:22:33:44:55";
        // When LoginStateMachine has no device info, the fixed fallback string above is sent as
        // the device id.
        DeviceData.DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            device_id = deviceInfo.getDeviceId();
        }

        String pkgName = context.getPackageName();
        // These defaults survive when the package lookup throws. The service then receives version
        // name "0.0.1" and code 0. If the first getPackageInfo call fails, neither value is
        // assigned, because the exception skips the second call.
        String currentVersionName = "0.0.1";
        int currentVersionCode = 0;
        try {
            currentVersionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            currentVersionCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)  {
            e.printStackTrace();
        }

        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_CHECK_UPGRADE")
                .putExtra("com.baidu.router.upgrade.DEVICE_ID", device_id)
                .putExtra("com.baidu.router.upgrade.PKG_NAME", pkgName)
                .putExtra("com.baidu.router.upgrade.CURRENT_VERSION_NAME", currentVersionName)
                .putExtra("com.baidu.router.upgrade.CURRENT_VERSION_CODE", currentVersionCode)
                .putExtra("com.baidu.router.extra.RECEIVER", receiver);
        context.startService(methodIntent);
    }

    /**
     * The user token goes into the same BDUSS extra the other actions use, so the service reads it
     * the same way. An empty token ends the call silently with no callback.
     */
    public static void getAccountThirdInfo(Context context, ResultReceiver receiver, String userToken) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_GET_ACCOUNT_THIRD_INFO")
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.extra.BDUSS", userToken);
        context.startService(methodIntent);
    }

    /**
     * The bduss comes straight from AccountUtils and is not checked for emptiness. The server URL
     * goes under the same PLAY_DETAIL_SERVERURL key that getVideoPlayDetailUrl uses, and the
     * action string tells the two requests apart.
     */
    public static void getCommonVideoFileSize(Context context, ResultReceiver receiver, String serverUrl) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        RouterLog.d("FileSystemServiceHelper", "getCommonVideoFileSize start for service url: " + serverUrl);
        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_COMMON_VIDEO_FILE_SIZE")
                .putExtra("com.baidu.router.extra.BDUSS", AccountUtils.getInstance().getBduss())
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_PLAY_DETAIL_SERVERURL", serverUrl);
        context.startService(methodIntent);
    }

    /**
     * The fid is sent under the SHORT_FID key that getShortUrlInfo also uses for its fid
     * parameter.
     */
    public static void getSubUrl(Context context, ResultReceiver receiver, String fid) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        RouterLog.d("FileSystemServiceHelper", "getSubUrl start for service");
        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_SUB_URL_INFO")
                .putExtra("com.baidu.router.extra.BDUSS", AccountUtils.getInstance().getBduss())
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_SHORT_FID", fid);
        context.startService(methodIntent);
    }

    public static void getVideoPlayDetailUrl(Context context, ResultReceiver receiver, String serverUrl) {
        if (!checkNetwork(context, receiver)) {
            return;
        }

        RouterLog.d("FileSystemServiceHelper", "getVideoPlayDetailUrl start for service");
        Intent methodIntent = new Intent(context, FileSystemService.class)
                .setAction("com.baidu.router.ACTION_PLAY_DETAIL_URL_INFO")
                .putExtra("com.baidu.router.extra.BDUSS", AccountUtils.getInstance().getBduss())
                .putExtra("com.baidu.router.extra.RECEIVER", receiver)
                .putExtra("com.baidu.router.EXTRA_PLAY_DETAIL_SERVERURL", serverUrl);
        context.startService(methodIntent);
    }

    /**
     * Runs synchronously on the calling thread and does not touch the Context, so it also works on
     * an instance made with the no-argument constructor. It returns null when url is empty or when
     * one of the listed exceptions is caught. Other runtime exceptions from FileSystemApi
     * propagate. The handler is passed through to FileSystemApi unchanged.
     */
    public String getAppApk(String url, String path, String bduss, Handler handler) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                FileSystemApi fsApi = new FileSystemApi(bduss);
                result = fsApi.getAppApk(url, path, handler);
            } catch (KeyManagementException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (UnrecoverableKeyException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (NoSuchAlgorithmException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (KeyStoreException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (ClientProtocolException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (ParseException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (UnsupportedOperationException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (IOException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (JSONException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (RemoteException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            }
        }
        return result;
    }

    /**
     * Same structure and failure handling as getAppApk, but the handler comes before bduss in the
     * parameter list. Callers must keep that order.
     */
    public String getVideoPluginSo(String url, String path, Handler handler, String bduss) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                FileSystemApi fsApi = new FileSystemApi(bduss);
                result = fsApi.getVideoPluginSoFile(url, path, handler);
            } catch (KeyManagementException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (UnrecoverableKeyException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (NoSuchAlgorithmException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (KeyStoreException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (ClientProtocolException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (ParseException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (UnsupportedOperationException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (IOException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (JSONException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            } catch (RemoteException e) {
                RouterLog.e("FileSystemServiceHelper", "", e);
            }
        }
        return result;
    }

    /**
     * Builds the Intent without starting it and without any network check. start and its second
     * element are used directly: first goes under the "from" key, and every entry of second is
     * merged into the Intent's extras. data becomes the Intent's data URI.
     */
    public static Intent getRetryInstallVideoPlugin(Context context, Uri data, Pair<Integer, Bundle> start) {
        String bduss = AccountUtils.getInstance().getBduss();

        return new Intent(context, FileSystemService.class)
                .setAction("com.baidu.netdisk.ACTION_RETRY_INSTALL_VIDEO_PLUGIN")
                .putExtra("com.baidu.router.extra.BDUSS", bduss)
                .setData(data)
                .putExtra("com.baidu.router.plugin.videoplayer.from", start.first)
                .putExtras(start.second);
    }

    /* pkg */ int requestCategoryFileList(int category, int page, int flag, String order, boolean isAscend, boolean isReload, int count, String bduss) {
        // Starts at 0 and ends as either the count returned by getCategoryFileList or
        // INVALID_RESULT when one of the listed exceptions is caught. context must be non-null,
        // because the call reads its ContentResolver.
        int size = 0;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            size = fsApi.getCategoryFileList(context.getContentResolver(), category, page, flag, order, isAscend, isReload, count);
        } catch (KeyManagementException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (ClientProtocolException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return size;
    }

    /* pkg */
    int requestDirectoryFileList(String path, int page, int flag, String order,
            boolean isAscend, boolean isReload, String bduss,
            IApiResultParseable<Integer> parser)
            throws IOException, RemoteException {
        // Unlike the category request, IOException and RemoteException are not caught here. They
        // propagate to the caller, as the throws clause declares, while the security and parse
        // exceptions still map to INVALID_RESULT.
        int size = 0;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            size = fsApi.getDirectoryFileList(context.getContentResolver(), path,
                    page, flag, order, isAscend, isReload, parser);
        } catch (KeyManagementException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (ClientProtocolException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            size = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return size;
    }

    /* pkg */
    Pair<ArrayList<String>, ArrayList<Integer>> requestVideoFileMeta(List<String> paths, String bduss) {
        // Stays null when one of the listed exceptions is caught, so a null return means the
        // request failed rather than that nothing was found.
        Pair<ArrayList<String>, ArrayList<Integer>> pair = null;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            pair = fsApi.getVideoFileMeta(paths);
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (ClientProtocolException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return pair;
    }

    /**
     * The user token is used as the bduss for FileSystemApi, matching how getAccountThirdInfo
     * placed it in the BDUSS extra. The method returns null on any caught exception.
     */
    AccountThirdInfo requestAccountThirdInfo(String userToken) {
        AccountThirdInfo info = null;
        try {
            FileSystemApi fsApi = new FileSystemApi(userToken);
            info = fsApi.getAccountThirdInfo();
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return info;
    }

    ShortUrlInfoResponse requestShortUrlInfo(String bduss, String shortUrl,
            int shortType, String shortDir, int shortPage, int shortRoot, String shortFID) {
        // Remains null when any of the caught exceptions occurs, including
        // UnsupportedOperationException and ParseException, which the video and sub-URL requests
        // below do not catch.
        ShortUrlInfoResponse response = null;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            response = fsApi.getShortUrlInfo(shortUrl, shortType, shortDir, shortPage, shortRoot, shortFID);
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnsupportedOperationException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (ClientProtocolException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (ParseException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return response;
    }

    VideoPlayDetail requestVideoPlayDetail(String bduss, String serverUrl) {
        // null when one of the five caught exceptions occurs, and otherwise whatever
        // getVideoDetailInfo returned for serverUrl.
        VideoPlayDetail response = null;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            response = fsApi.getVideoDetailInfo(serverUrl);
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return response;
    }

    SubUrlInfoResponse requestSubUrlInfo(String bduss, String fid) {
        // null when one of the five caught exceptions occurs, and otherwise whatever getSubUrlInfo
        // returned for fid.
        SubUrlInfoResponse response = null;
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            response = fsApi.getSubUrlInfo(fid);
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", "", e);
        }
        return response;
    }

    /* pkg */ ArrayList<File> requestShareListByRootPath(String bduss, String uk, String shareId) {
        // A null list from the API is replaced with an empty one, so a null return from this
        // method can only come from a caught exception. The cast expects getShareListByRootPath to
        // hand back an ArrayList, and any other List type would raise ClassCastException here.
        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            List<File> list = fsApi.getShareListByRootPath(uk, shareId);
            if (list == null) {
                list = new ArrayList<File>();
            }
            return (ArrayList<File>)list;
        } catch (KeyManagementException e) {
            RouterLog.e("FileSystemServiceHelper", e.getMessage(), e);
        } catch (UnrecoverableKeyException e) {
            RouterLog.e("FileSystemServiceHelper", e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e("FileSystemServiceHelper", e.getMessage(), e);
        } catch (KeyStoreException e) {
            RouterLog.e("FileSystemServiceHelper", e.getMessage(), e);
        } catch (JSONException e) {
            RouterLog.e("FileSystemServiceHelper", e.getMessage(), e);
        }
        return null;
    }

    /* pkg */ int requestDiff(String cursor, String bduss) {
        // Returns 1 when the server reports no more changes, 0 when more pages remain, and
        // INVALID_RESULT when the account changed or a caught exception occurred.
        int result = 0;

        // bduss must be non-null, because equals is called on it. If it no longer matches the
        // current account, the method returns before any network call, and neither the cursor nor
        // the flag is touched.
        if (!bduss.equals(AccountUtils.getInstance().getBduss())) {
            RouterLog.d("FileSystemServiceHelper", "action cancel");
            return INVALID_RESULT;
        }

        try {
            FileSystemApi fsApi = new FileSystemApi(bduss);
            Pair<String, Boolean> pair = fsApi.diff(context.getContentResolver(), cursor);

            // The new cursor is stored on every successful page so that a following call can start
            // from it. commit runs only in the last-page branch below, together with the
            // diff_result flag.
            PersonalConfig.putString("diff_cursor", pair.first);
            RouterLog.d("FileSystemServiceHelper", "cursor,hasMore:" + pair.first + "," + pair.second);

            // Example: if the server answers hasMore=false, diff_result is set to true, committed,
            // and 1 is returned. If it answers hasMore=true, result stays 0 and only the cursor
            // has been updated.
            if (!pair.second) {
                PersonalConfig.putBoolean("diff_result", true);
                PersonalConfig.commit();
                result = 1;
            }
        } catch (KeyManagementException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (UnrecoverableKeyException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (NoSuchAlgorithmException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (KeyStoreException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        }catch (ClientProtocolException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        } catch (JSONException e) {
            result = INVALID_RESULT;
            RouterLog.e("FileSystemServiceHelper", "", e);
        }

        return result;
    }

    /**
     * True whenever the ERROR_NETWORK key is present, whatever its value, and data must be
     * non-null. The Bundle.EMPTY sent by getCategoryFileList for a missing bduss therefore yields
     * false.
     */
    public static boolean isNetWorkError(Bundle data){
        if (data.containsKey("com.baidu.router.ERROR_NETWORK")){
            return true;
        }
        return false;
    }
}
