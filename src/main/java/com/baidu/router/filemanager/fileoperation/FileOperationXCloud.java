/*
 * Adapts the app's file-operation interface to the XCloud remote-storage library, turning each
 * library call and its result enum into a RouterFileOperationError code inside the app's response
 * models. connectRouterNAS is the hub: it finds and connects the device, checks the disk, stores
 * the disk key, and saves the "$DEFAULT$" root directory through RouterFileHelper, which
 * getMediaPath later reads back. Most single-item operations, uploads and upload status queries
 * first call isNasConnect and run connectRouterNAS when it reports 3. They only go on to the
 * library call when that reconnect returns SUCCESS. Connection state is not held here but read
 * each time from XCloudAPI's static methods, so every instance shares it.
 */
package com.baidu.router.filemanager.fileoperation;

import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.filemanager.model.EncryptBdussResponse;
import com.baidu.router.filemanager.model.FileChangeResponse;
import com.baidu.router.filemanager.model.FileDeleteResponse;
import com.baidu.router.filemanager.model.FileMoveResponse;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.FileUploadStatusResponse;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.FilesTransferResponse;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.model.TaskInfoResponse;
import com.baidu.router.filemanager.model.VertifyBdussResponse;
import com.baidu.router.filemanager.util.ConvertXcloudErrorHelp;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.HttpUtil;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.network.NetworkException;
import com.baidu.routerapi.BaiduRouterFactory;
import com.priviren.xcloud.api.XCloudAPI;
import com.priviren.xcloud.api.XCloudAPIConnectType;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.DeviceDiskInfo;
import com.priviren.xcloud.domain.MediaFile;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.FindFileResponse;
import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse.GetDeviceByDeviceIdAndBdussResultType;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.domain.dtconnection.RemoteDirConfigResponse;
import com.priviren.xcloud.type.ConnectionTransmissionStatus;
import com.priviren.xcloud.type.CreateDirRemoteResult;
import com.priviren.xcloud.type.DeleteFileRemoteResult;
import com.priviren.xcloud.type.DeviceDiskStatus;
import com.priviren.xcloud.type.MoveDirOrFileRemoteResult;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.type.RenameDirOrFileRemoteResult;
import com.priviren.xcloud.type.TransmissionResult;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * class for xcloud api
 */
public class FileOperationXCloud implements IFileOperation {

    private static final String TAG = "FileOperationXCloud";

    /**
     * Prefix for the DLNA play URL that getMediaPath builds for LAN devices. The URL-encoded path
     * is appended directly, with no separator added.
     */
    private static final String DLNA_URL_PREFIX = "http://media.router.example:8200/dlnafile";

    /**
     * Runs one remote search for a single file type and turns the library's error type into an app
     * error code. The list is set only on TYPE_SUCCESS, so every failure returns a null list. A
     * null library response counts as OPERATION_FAIL, as do TYPE_ERROR_PARAM and unknown types.
     */
    private FilesGetResponse getRemoteFilesByType(RemoteFileType type) {
        List<RemoteFile> list = null;
        int error;

        // Only the type changes between categories; the other arguments are the same fixed values
        // on every call, and the result is not paged here.
        FindFileResponse response = XCloudAPI.findFileRemote(1, type, null, 0L, 0L, null, null);
        if (response != null) {
            switch (response.getErrorType()) {
                case TYPE_SUCCESS:
                    list = response.getRemoteFileList();
                    error = RouterFileOperationError.SUCCESS;
                    break;
                case TYPE_ERROR_PARAM:
                    error = RouterFileOperationError.OPERATION_FAIL;
                    break;
                case TYPE_DISK_NOSPACE:
                    error = RouterFileOperationError.DISK_NO_SPACE;
                    break;
                case TYPE_DISK_READONLY:
                    error = RouterFileOperationError.DISK_READ_ONLY;
                    break;
                case TYPE_NOT_MOUNT_STORAGE_DEVICE:
                    error = RouterFileOperationError.DISK_NOT_MOUNT;
                    break;
                case TYPE_ERROR_NET:
                    error = RouterFileOperationError.NET_EXCEPTION;
                    break;
                default:
                    error = RouterFileOperationError.OPERATION_FAIL;
                    break;
            }
        } else {
            error = RouterFileOperationError.OPERATION_FAIL;
        }

        return new FilesGetResponse(list, error);
    }

    /**
     * Builds the disk report from the current device's disk info. It returns early with only the
     * NAS flag false unless isNasConnect gives 1, so a connection still in progress (state 2) is
     * reported as not connected. A present disk starts as inserted and can be cleared again by the
     * status or by a missing key.
     */
    @Override
    public RouterDiskStatus checkDiskStatus() {
        RouterDiskStatus status = new RouterDiskStatus();
        if (isNasConnect() != 1) {
            status.setIsConnectNas(false);
            return status;
        }
        status.setIsConnectNas(true);

        Device connectedDevice = XCloudAPI.getCurConnectedDevice();
        DeviceDiskInfo deviceDiskInfo = connectedDevice.getDevDiskInfo();
        if (deviceDiskInfo != null) {
            status.setIsDiskInsert(true);

            // Sizes are scaled by 1024.0 and cut to long, so a reported size of 2.5 gives 2560 and
            // 0.0009 gives 0.
            long total = (long) (deviceDiskInfo.getDiskSize() * 1024.0);
            long usable = (long) (deviceDiskInfo.getUsableSize() * 1024.0);
            status.setTotal(total);
            status.setUsable(usable);

            DeviceDiskStatus diskStatus = deviceDiskInfo.getDiskStatus();
            // STATUS_NOT_MOUNT only clears the insert flag and leaves the totals already stored.
            // READONLY only sets the read-only flag, and any other status keeps the defaults.
            switch (diskStatus) {
                case STATUS_READONLY:
                    status.setIsReadOnly(true);
                    break;
                case STATUS_NORMAL:
                    break;
                case STATUS_NOT_MOUNT:
                    status.setIsDiskInsert(false);
                    break;
                default:
                    break;
            }

            // The disk key doubles as the uuid. It is the same key connectRouterNAS compares with
            // the stored disk key, so without it the disk is treated as absent even when its
            // status is normal.
            String uuidPath = deviceDiskInfo.getKey();
            if (uuidPath == null) {
                status.setIsDiskInsert(false); // not exists uuid, we also judge disk not exist
            } else {
                status.setUuid(uuidPath);
            }
        } else {
            status.setIsDiskInsert(false);
        }

        return status;
    }

    /**
     * Explains a ConnectException thrown by a listing. Checks run in order (device network,
     * connection cut, then disk status of a connected device), and each break in the
     * do/while(false) keeps the first match. When nothing matches, for example a plain disconnect
     * or a connected device with a normal disk and enough space, the result stays OPERATION_FAIL.
     */
    private int getConnectErrorCode() {
        int errorCode = RouterFileOperationError.OPERATION_FAIL;
        do {
            if (!new NetworkException(RouterApplication.getInstance()).checkNetworkException()) {
                errorCode = RouterFileOperationError.NET_EXCEPTION;
                break;
            }

            if (XCloudAPI.isConnectCut()) {
                RouterLog.d(TAG, "请先连接设备");
                errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                break;
            }

            if (XCloudAPI.isConnected()) {
                Device currentDevice = XCloudAPI.getCurConnectedDevice();
                if (currentDevice != null && currentDevice.getDevDiskInfo() != null) {
                    DeviceDiskStatus deviceDiskStatus = currentDevice.getDevDiskInfo().getDiskStatus();
                    switch (deviceDiskStatus) {
                        case STATUS_NORMAL:
                            DeviceDiskInfo deviceDiskInfo = currentDevice.getDevDiskInfo();
                            if (deviceDiskInfo != null) {
                                // too little usable space left on the disk
                                if ((int) (deviceDiskInfo.getUsableSize() * 1024.0) - 5 < 0) {
                                    errorCode = RouterFileOperationError.DISK_NO_SPACE;
                                }
                            }
                            break;
                        case STATUS_NOT_MOUNT:
                            errorCode = RouterFileOperationError.DISK_NOT_MOUNT;
                            break;
                        case STATUS_NO_SPACE:
                            errorCode = RouterFileOperationError.DISK_NO_SPACE;
                            break;
                        // Any disk status not listed above, read-only included, is reported as a
                        // router connection error.
                        default:
                            errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                            break;
                    }
                }
            }
        } while (false);

        return errorCode;
    }

    /**
     * Sets up the library with the application context, a local save root, and a device filter
     * bound to this instance. It turns off reconnect dialogs, connect notifications and HTTP
     * thunder use. Wi-Fi-only transfer is off by default here, and putFileToRouter resets it on
     * each upload.
     */
    @Override
    public void initialize() {
        XCloudAPI.init(RouterApplication.getInstance());
        XCloudAPI.configLocalRootSavePath("/XCloudDemo");
        XCloudAPI.configDeviceFilter(new RouterDeviceFilter(this));
        XCloudAPI.configAutoShowReconnectDialogWhenDisconnected(false);
        XCloudAPI.configUseThunderInHttp(false);
        XCloudAPI.configAutoNotifyWhenConnected(false);
        XCloudAPI.configOnlyWifiTransferDefault(false);
        XCloudAPI.configDebug(true);
    }

    /**
     * Gives a three-state code: 2 while connecting or reconnecting, 1 when connected, and 3 for
     * both a cut connection and a plain disconnect. Connecting is checked first, so it wins over
     * connected. Callers treat 3 as the signal to run connectRouterNAS.
     */
    @Override
    public int isNasConnect() {
        int connectStatus = 3;
        if (XCloudAPI.isConnecting() || XCloudAPI.isReconnecting()) {
            connectStatus = 2;
            RouterLog.d(TAG, "!!!!nas is connecting");
        } else if (XCloudAPI.isConnected()) {
            RouterLog.d(TAG, "!!!!nas is connected");
            connectStatus = 1;
        } else if (XCloudAPI.isConnectCut()) {
            RouterLog.d(TAG, "!!!!nas is connect cut");
        } else {
            RouterLog.d(TAG, "!!!!nas is disconnect");
        }

        return connectStatus;
    }

    /**
     * Connects to the router storage when the library is not already connected, then checks the
     * disk and the default directory in both cases. The connect phase sits in a do/while(false):
     * each break leaves an error code set and skips the device lookup. It picks one of two sign
     * paths. The admin path needs admin info and a clean admin password check. The account path
     * needs a bduss and gets it encrypted and verified by the server before the device lookup.
     */
    @Override
    public FileOperationResponse connectRouterNAS() {
        int errorCode = RouterFileOperationError.SUCCESS;

        if (!XCloudAPI.isConnected()) {

            do {
                AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();

                // Set true only when login state holds admin info. It is cleared below when the
                // admin password check reports an error, so that check alone can switch the flow
                // to the account path.
                boolean isAdminNameAvailable = false;

                String nasSign = null;
                if (adminInfo != null) {
                    nasSign = adminInfo.getSign();
                    isAdminNameAvailable = true;
                }

                DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
                if (deviceInfo == null) {
                    errorCode = RouterFileOperationError.INVALID_DEVICE_INFO;
                    break;
                }

                String deviceId = deviceInfo.getDeviceId();
                final String DEFAULT_NAS_PWD = "";

                String bduss = AccountUtils.getInstance().getBduss();

                // The check always uses the fixed empty password and the admin sign, which is null
                // when no admin info exists. Any non-null error moves the flow to the bduss path.
                if (BaiduRouterFactory.getInstance(RouterApplication.getInstance())
                        .checkAdminPwd(deviceId, nasSign, DEFAULT_NAS_PWD).error != null) {
                    isAdminNameAvailable = false;
                }

                if (TextUtils.isEmpty(deviceId)) {
                    errorCode = RouterFileOperationError.INVALID_DEVICE_INFO;
                    break;
                }

                // An account token is required only on the non-admin path; the admin path connects
                // even with an empty bduss.
                if (!isAdminNameAvailable) {
                    if (TextUtils.isEmpty(bduss)) {
                        errorCode = RouterFileOperationError.INVALID_BDUSS;
                        break;
                    }
                }

                try {
                    if (!isAdminNameAvailable) {
                        // The first request is signed with the MD5 of the raw bduss and sends that
                        // bduss as a cookie. The server answers with an encrypted bduss and a
                        // device id.
                        nasSign = RouterUtil.md5Encode(bduss);
                        RouterLog.d(TAG, "devices id : " + deviceId + " sign: " + nasSign);

                        // get encrypted bduss string from server
                        String encryptUrl = "http://link.router.example/xlink/bdussencrypt?device_id="
                                + deviceId
                                + "&sign="
                                + nasSign;

                        RouterLog.d(TAG, "encrypt url : " + encryptUrl);
                        HttpGet httpGet = new HttpGet(encryptUrl);
                        httpGet.addHeader("Cookie", "BDUSS=" + bduss);

                        EncryptBdussResponse encryptBdussResponse = HttpUtil.executeForJsonObject(httpGet, EncryptBdussResponse.class);

                        // A null parse result means a connection error. Body errorCode 1 means
                        // INVALID_BDUSS, and any other nonzero code means a connection error.
                        if (encryptBdussResponse == null) {
                            errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                            break;
                        }

                        RouterLog.d(TAG, "bduss Encrypt result: " + encryptBdussResponse.body.errorCode);
                        if (encryptBdussResponse.body.errorCode != 0) {
                            if (encryptBdussResponse.body.errorCode == 1) {
                                errorCode = RouterFileOperationError.INVALID_BDUSS;
                                break;
                            } else {
                                errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                                break;
                            }
                        }

                        // On success the encrypted bduss replaces the raw one when a description
                        // is present, and the device id is taken from the response. The sign is
                        // then recomputed from the current bduss, so the verification request and
                        // the device lookup both use the replaced values.
                        if (encryptBdussResponse.body.description != null) {
                            bduss = encryptBdussResponse.body.description.bduss;
                        }
                        String bdussEncrytedNasSign = encryptBdussResponse.deviceId;
                        deviceId = bdussEncrytedNasSign;
                        nasSign = RouterUtil.md5Encode(bduss);

                        RouterLog.d(TAG, "after encrypt devices id : " + deviceId + " sign: " + nasSign);

                        // verify encrypted bduss on server
                        String verifyUrl = "http://link.router.example/xlink/verifypassport?bduss="
                                + bduss
                                + "&device_id="
                                + deviceId
                                + "&sign="
                                + nasSign;
                        // The verification outcome is only logged. It does not change errorCode or
                        // stop the device lookup, even when the response is null.
                        HttpGet vertifyHttpGet = new HttpGet(verifyUrl);
                        VertifyBdussResponse response = HttpUtil.executeForJsonObject(vertifyHttpGet, VertifyBdussResponse.class);
                        if (response != null) {
                            int vertifyResult = response.body.errorCode;
                            RouterLog.d(TAG, "bduss vertify result: " + vertifyResult);
                        }
                    } else {
                        // On the admin path the device lookup gets a null sign and the unmodified
                        // bduss.
                        nasSign = null;
                        RouterLog.d(TAG, "devices id : " + deviceId + " sign: " + nasSign);
                    }

                    // A null lookup response would throw here, and the catch-all below turns it
                    // into CONNECT_ROUTER_ERROR.
                    final GetDeviceByDeviceIdAndBdussResponse getDeviceByDeviceIdAndBdussResponse = XCloudAPI.getDeviceListByDeviceIdAndBdussRemoteForBaidu(RouterApplication.getInstance(), deviceId, bduss, nasSign);

                    if (getDeviceByDeviceIdAndBdussResponse.isSuccess()) {
                        List<Device> devices = getDeviceByDeviceIdAndBdussResponse.getDeviceList();
                        if (devices == null || devices.isEmpty()) {
                            errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                            break;
                        }

                        // Only the first device returned is used; an empty or null list ends the
                        // attempt as a connection error.
                        Device item = devices.get(0);

                        // The connection password depends on whether admin info exists, not on the
                        // admin check above. An admin whose password check failed still connects
                        // with their stored NAS sign, while a session without admin info uses the
                        // library's encryption of a fixed string.
                        String NAS_SIGN = null;
                        if (adminInfo != null) {
                            NAS_SIGN = adminInfo.getNasSign();
                        } else {
                            NAS_SIGN = XCloudAPI.getEncryption("54321");
                        }

                        RouterLog.d(TAG, "devices : " + item);

                        // Connects as user "root". Only TYPE_SUCCESS leaves errorCode at SUCCESS;
                        // a network failure maps to NET_EXCEPTION and every other result to
                        // CONNECT_ROUTER_ERROR.
                        XCloudAPIConnectType isAdminConnected = XCloudAPI.connectDeviceRemoteForBaidu(RouterApplication.getInstance(), item, "root", NAS_SIGN);
                        switch (isAdminConnected) {
                            case TYPE_FAILED_NET_ERROR:
                                errorCode = RouterFileOperationError.NET_EXCEPTION;
                                break;
                            case TYPE_SUCCESS:
                                break;
                            default:
                                errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                                break;
                        }

                    } else {
                        // get DevicesListByDeviceIdAndBduss error
                        GetDeviceByDeviceIdAndBdussResultType getDeviceByDeviceIdAndBdussResultType = getDeviceByDeviceIdAndBdussResponse.getGetDeviceByDeviceIdAndBdussResultType();
                        switch (getDeviceByDeviceIdAndBdussResultType) {
                            case TYPE_NET_ERROR:
                                errorCode = RouterFileOperationError.NET_EXCEPTION;
                                break;
                            default:
                                errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                                break;
                        }
                    }
                } catch (JsonSyntaxException exJ) {
                    exJ.printStackTrace();
                    errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                } catch (ClientProtocolException exC) {
                    exC.printStackTrace();
                    errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    errorCode = RouterFileOperationError.NET_EXCEPTION;
                } catch (Exception exO) {
                    exO.printStackTrace();
                    errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                }
            } while (false);
        }

        // Runs after a fresh connect and also when the library was already connected at entry, so
        // every successful call re-checks the disk and reloads the default directory.
        if (errorCode == RouterFileOperationError.SUCCESS) { // connected, check the disk and the default directory
            DeviceDiskInfo deviceDiskInfo = XCloudAPI.getCurConnectedDevice().getDevDiskInfo();

            // No-space and read-only disks do not stop the flow. They become the result only if
            // the default directory lookup below succeeds, while a missing or unmounted disk
            // returns at once.
            int diskErrorCode = RouterFileOperationError.SUCCESS;
            if (deviceDiskInfo == null) {
                return new FileOperationResponse(RouterFileOperationError.DISK_NOT_MOUNT);
            } else {
                DeviceDiskStatus deviceDiskStatus = deviceDiskInfo.getDiskStatus();
                switch (deviceDiskStatus) {
                    case STATUS_NO_SPACE:
                        diskErrorCode = RouterFileOperationError.DISK_NO_SPACE;
                        break;
                    case STATUS_READONLY:
                        diskErrorCode = RouterFileOperationError.DISK_READ_ONLY;
                        break;
                    case STATUS_NOT_MOUNT:
                        return new FileOperationResponse(RouterFileOperationError.DISK_NOT_MOUNT);
                    default:
                        break;
                }
            }
            String deviceUUID = deviceDiskInfo.getKey();
            if (TextUtils.isEmpty(deviceUUID)) {
                return new FileOperationResponse(RouterFileOperationError.CONNECT_ROUTER_ERROR);
            }

            // On a first connect the key is simply stored. When the key differs from the stored
            // one the file manager info is reset first, and an unchanged key is left alone.
            // initFileManagerInfo runs in all three cases.
            String primitiveDiskKey = RouterFileHelper.getDiskKey();
            if (TextUtils.isEmpty(primitiveDiskKey)) {
                RouterFileHelper.setDiskKey(deviceUUID);
            } else if (!primitiveDiskKey.equals(deviceUUID)) {
                RouterFileHelper.resetFileManagerInfo();
                RouterFileHelper.setDiskKey(deviceUUID);
            }

            RouterFileHelper.initFileManagerInfo();

            // The code is preset to a connection error, so a failed config response, an unknown
            // error type or an empty "$DEFAULT$" entry all report CONNECT_ROUTER_ERROR. Only a
            // non-empty default entry yields diskErrorCode, which is SUCCESS, DISK_NO_SPACE or
            // DISK_READ_ONLY.
            errorCode = RouterFileOperationError.CONNECT_ROUTER_ERROR;
            RemoteDirConfigResponse remoteDirConfigResponse = XCloudAPI.getRemoteDirConfigRemote();
            if (remoteDirConfigResponse.isSuccess()) {
                switch (remoteDirConfigResponse.getErrorType()) {
                    case TYPE_SUCCESS:
                        String valueEntry = remoteDirConfigResponse.getRemoteDirConfigMap()
                                .get("$DEFAULT$");
                        if (!TextUtils.isEmpty(valueEntry)) {
                            // getMediaPath later puts this saved root in place of "$DEFAULT$" when
                            // it builds DLNA URLs.
                            RouterFileHelper.saveRootDir(valueEntry);
                            errorCode = diskErrorCode;
                        }
                        break;
                    case TYPE_NOT_MOUNT:
                        errorCode = RouterFileOperationError.DISK_NOT_MOUNT;
                        break;
                    default:
                        break;
                }
            }
        }
        return new FileOperationResponse(errorCode);
    }

    /**
     * Uses the same library encryption that connectRouterNAS applies to its fixed password when no
     * admin info exists.
     */
    @Override
    public String getNasSign(String sign) {
        return XCloudAPI.getEncryption(sign);
    }

    /**
     * Lists one directory in a single page. A start other than 0 returns null and limit is
     * ignored. Unlike the single-item operations it does not reconnect first. A ConnectException
     * is turned into a specific code by getConnectErrorCode, and other exceptions pass to the
     * caller.
     */
    @Override
    public FilesGetResponse getRouterDirectory(int start, int limit, String directory, boolean onlyDirectory) {
        FilesGetResponse response = null;
        if (start == 0) {
            List<RemoteFile> list = null;
            RemoteFile remoteFile = new RemoteFile();
            RouterLog.d(TAG, "directory: " + directory);

            remoteFile.setAbsolutePath(directory);
            remoteFile.setDirectory(true);
            try {
                if (onlyDirectory) {
                    // DirectoryFilter, bound to this instance, is applied only when the caller
                    // wants directories alone.
                    list = XCloudAPI.getRemoteFilesInDir(remoteFile, new DirectoryFilter(this));
                } else {
                    list = XCloudAPI.getRemoteFilesInDir(remoteFile);
                }
                response = new FilesGetResponse(list, RouterFileOperationError.SUCCESS);
            } catch (ConnectException e) {
                e.printStackTrace();
                // The list is assigned only when the call succeeds, so this failure response
                // always carries a null list.
                response = new FilesGetResponse(list, getConnectErrorCode());
            }
        }

        return response;
    }

    /**
     * Reconnects only when the state is 3; a connection still in progress (state 2) goes straight
     * to the remote call. A failed reconnect skips the rename and returns the connect error
     * unchanged.
     */
    @Override
    public FileOperationResponse renameRouterFileOrDir(String filePathInRouter, String newPathInRouter){
        FileOperationResponse response = new FileOperationResponse(RouterFileOperationError.SUCCESS);
        if (3 == isNasConnect()) {
            response.error = connectRouterNAS().error;
        }
        if (response.error == RouterFileOperationError.SUCCESS) {
            RenameDirOrFileRemoteResult remoteResult = XCloudAPI
                    .renameRemoteFileOrDir(newPathInRouter, filePathInRouter);
            if (remoteResult == RenameDirOrFileRemoteResult.SUCCESS) {
                response.error = RouterFileOperationError.SUCCESS;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_DISK_NO_SPACE) {
                response.error = RouterFileOperationError.DISK_NO_SPACE;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_DISK_NOT_MOUNT) {
                response.error = RouterFileOperationError.DISK_NOT_MOUNT;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_DISK_READONLY) {
                response.error = RouterFileOperationError.DISK_READ_ONLY;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_TARGET_FILE_EXISTS) {
                response.error = RouterFileOperationError.TARGET_EXIST;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_NET_ERROR) {
                response.error = RouterFileOperationError.NET_EXCEPTION;
            } else if (remoteResult == RenameDirOrFileRemoteResult.FAILED_REFUSE) {
                // A refusal and any unlisted result are both reported as OPERATION_FAIL.
                response.error = RouterFileOperationError.OPERATION_FAIL;
            } else {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            }
        }
        return response;
    }

    /**
     * Moves one item by building the full target path: the new parent, a slash, and the name
     * RouterFileHelper.getFileName gives for the old path. For example, parent "/c" and name
     * "b.txt" give "/c/b.txt". The reconnect and mapping steps match renameRouterFileOrDir.
     */
    @Override
    public FileOperationResponse moveRouterFileOrDir(String oldPathInRouter, String newParentInRouter) {
        FileOperationResponse response = new FileOperationResponse(RouterFileOperationError.SUCCESS);
        if (3 == isNasConnect()) {
            response.error = connectRouterNAS().error;
        }
        if (response.error == RouterFileOperationError.SUCCESS) {
            MoveDirOrFileRemoteResult remoteResult = XCloudAPI
                    .moveRemoteFileOrDir(oldPathInRouter, newParentInRouter + "/" + RouterFileHelper.getFileName(oldPathInRouter));
            if (remoteResult == MoveDirOrFileRemoteResult.SUCCESS) {
                response.error = RouterFileOperationError.SUCCESS;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_DISK_NO_SPACE) {
                response.error = RouterFileOperationError.DISK_NO_SPACE;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_DISK_NOT_MOUNT) {
                response.error = RouterFileOperationError.DISK_NOT_MOUNT;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_DISK_READONLY) {
                response.error = RouterFileOperationError.DISK_READ_ONLY;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_TARGET_FILE_EXISTS) {
                response.error = RouterFileOperationError.TARGET_EXIST;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_NET_ERROR) {
                response.error = RouterFileOperationError.NET_EXCEPTION;
            } else if (remoteResult == MoveDirOrFileRemoteResult.FAILED_OPERATE) {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            } else {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            }
        }
        return response;
    }

    /**
     * Deletes one item after the same reconnect check. The mapping has no no-space case; operate
     * failures, refusals and unlisted results all become OPERATION_FAIL.
     */
    @Override
    public FileOperationResponse deleteRouterFileOrDir(String filePathInRouter) {
        FileOperationResponse response = new FileOperationResponse(RouterFileOperationError.SUCCESS);
        if (3 == isNasConnect()) {
            response.error = connectRouterNAS().error;
        }
        if (response.error == RouterFileOperationError.SUCCESS) {
            DeleteFileRemoteResult remoteResult = XCloudAPI
                    .deleteRemoteFileOrDir(filePathInRouter);
            if (remoteResult == DeleteFileRemoteResult.SUCCESS) {
                response.error = RouterFileOperationError.SUCCESS;
            } else if (remoteResult == DeleteFileRemoteResult.FAILED_DISK_READONLY) {
                response.error = RouterFileOperationError.DISK_READ_ONLY;
            } else if (remoteResult == DeleteFileRemoteResult.FAILED_DISK_NOT_MOUNT) {
                response.error = RouterFileOperationError.DISK_NOT_MOUNT;
            } else if (remoteResult == DeleteFileRemoteResult.FAILED_NET_ERROR) {
                response.error = RouterFileOperationError.NET_EXCEPTION;
            } else if (remoteResult == DeleteFileRemoteResult.FAILED_OPERATE) {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            } else if (remoteResult == DeleteFileRemoteResult.FAILED_REFUSE) {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            } else {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            }
        }
        return response;
    }

    /**
     * Creates one remote directory after the same reconnect check. An existing directory maps to
     * TARGET_EXIST, as an existing target does for rename and move.
     */
    @Override
    public FileOperationResponse creatRouterDirectory(String dirPathInRouter) {
        FileOperationResponse response = new FileOperationResponse(RouterFileOperationError.SUCCESS);
        if (3 == isNasConnect()) {
            response.error = connectRouterNAS().error;
        }
        if (response.error == RouterFileOperationError.SUCCESS) {
            CreateDirRemoteResult remoteResult = XCloudAPI
                    .createRemoteDir(dirPathInRouter);
            if (remoteResult == CreateDirRemoteResult.SUCCESS) {
                response.error = RouterFileOperationError.SUCCESS;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_DISK_NO_SPACE) {
                response.error = RouterFileOperationError.DISK_NO_SPACE;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_DISK_NOT_MOUNT) {
                response.error = RouterFileOperationError.DISK_NOT_MOUNT;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_DISK_READONLY) {
                response.error = RouterFileOperationError.DISK_READ_ONLY;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_EXISTS) {
                response.error = RouterFileOperationError.TARGET_EXIST;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_NET_ERROR) {
                response.error = RouterFileOperationError.NET_EXCEPTION;
            } else if (remoteResult == CreateDirRemoteResult.FAILED_OPERATE) {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            } else {
                response.error = RouterFileOperationError.OPERATION_FAIL;
            }
        }
        return response;
    }


    /**
     * Maps category numbers 1 to 6 to video, audio, image, document, application and other. Any
     * other number, or a start other than 0, returns null, and limit is never used.
     */
    @Override
    public FilesGetResponse getRouterFileCategory(int start, int limit, int category) {
        FilesGetResponse response = null;
        if (start == 0) {
            switch (category) {
                case 1:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_VIDEO);
                    break;
                case 2:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_AUDIO);
                    break;
                case 3:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_IMAGE);
                    break;
                case 4:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_DOCUMENT);
                    break;
                case 5:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_APPLICATION);
                    break;
                case 6:
                    response = getRemoteFilesByType(RemoteFileType.TYPE_OTHER);
                    break;
                default:
                    break;
            }
        }
        return response;
    }

    /**
     * Filters a directory by file name. page is unused. The reconnect result is ignored, so a
     * failed reconnect shows only if the listing then throws ConnectException. onlyDirectory is
     * stored on the query object rather than choosing DirectoryFilter as getRouterDirectory does.
     * An empty or null keyword returns the unfiltered listing.
     */
    @Override
    public FilesGetResponse getRouterFileFilterName(String directory, String keyword,
           int page, boolean onlyDirectory) {

        RemoteFile remoteFile = new RemoteFile();
        List<RemoteFile> list = null;

        RouterLog.d(TAG, "directory: " + directory);
        remoteFile.setAbsolutePath(directory);
        remoteFile.setDirectory(onlyDirectory);
        FilesGetResponse response;

        try {
            if (3 == isNasConnect()) {
                connectRouterNAS();
            }

            if (!TextUtils.isEmpty(keyword)) {
                list = XCloudAPI.getRemoteFilesInDir(remoteFile,
                        new FileNameFilter(this, keyword));
            } else {
                list = XCloudAPI.getRemoteFilesInDir(remoteFile);
            }

            response = new FilesGetResponse(list, RouterFileOperationError.SUCCESS);
        } catch (ConnectException e) {
            e.printStackTrace();
            response = new FilesGetResponse(list, getConnectErrorCode());
        }
        return response;
    }


    /**
     * Passes the cursor straight to the library. A null library response gives null; otherwise the
     * raw response is wrapped with the code from ConvertXcloudErrorHelp.
     */
    @Override
    public FileChangeResponse getRouterFileChange(String cursor) {
        FileChangeResponse response = null;
        GetFileChangeListResponse responseTmp = XCloudAPI.getFileChangeListRemote(cursor);

        if (responseTmp != null) {
            int error = ConvertXcloudErrorHelp.covertXcloudError(responseTmp);
            response = new FileChangeResponse(responseTmp, error);
        }
        return response;
    }

    /**
     * The id must be a decimal integer string; Integer.valueOf throws NumberFormatException
     * otherwise, and nothing here catches it. A null library response gives null.
     */
    @Override
    public TaskInfoResponse queryTaskInfo(String taskId) {
        int id = Integer.valueOf(taskId);
        TaskInfoResponse response = null;
        GetAsynFileOperateResponse rpsTmp = XCloudAPI
                .getAsynFileOperateStatusRemote(id);
        if (rpsTmp != null) {
            int error = ConvertXcloudErrorHelp.converXloudError(rpsTmp);
            response = new TaskInfoResponse(rpsTmp, error);
        }
        return response;
    }

    /**
     * Starts one remote async operation for all the paths, with first argument 3 and a null
     * target; moveMultiFiles passes 2 and a target directory. There is no reconnect check, and a
     * null library response gives null.
     */
    @Override
    public FileDeleteResponse deleteMultiFiles(List<String> filesPathInRouter) {
        FileDeleteResponse response = null;
        CreateAsynFileOperateResponse rpsTmp = XCloudAPI
                .createAsynFileOperateRemote(3,
                        3,
                        filesPathInRouter,
                        null);
        if (rpsTmp != null) {
            int error = ConvertXcloudErrorHelp.converXcloudError(rpsTmp);
            response = new FileDeleteResponse(rpsTmp, error);
        }
        return response;

    }

    /**
     * Same async call as deleteMultiFiles but with first argument 2 and the target directory. The
     * creation result is converted by the same helper.
     */
    @Override
    public FileMoveResponse moveMultiFiles(List<String> filesPathInRouter,
            String targetDir) {
        FileMoveResponse response = null;
        CreateAsynFileOperateResponse rpsTmp = XCloudAPI
                .createAsynFileOperateRemote(2,
                        3, filesPathInRouter, targetDir);
        if (rpsTmp != null) {
            int error = ConvertXcloudErrorHelp.converXcloudError(rpsTmp);
            response = new FileMoveResponse(rpsTmp, error);
        }
        return response;
    }


    /**
     * Uploads a local file synchronously and reports the outcome through the callback wrapped in
     * TransferTaskCreateListener. Before uploading it sets the library's Wi-Fi-only flag from this
     * call's argument. A missing local file (IllegalArgumentException or FileNotFoundException)
     * maps to LOCAL_NOT_EXIST, and any other exception maps to OPERATION_FAIL.
     */
    @Override
    public FilesTransferResponse putFileToRouter(String pathInRouter,
                                                 String pathInLocal, boolean wifiOnly, ITransferTaskCreatSuccess callback) {
        FilesTransferResponse response = new FilesTransferResponse(RouterFileOperationError.SUCCESS);
        TransmissionResult taskResult = TransmissionResult.SUCCESS;
        try {
            if (3 == isNasConnect()) {
                response.error = connectRouterNAS().error;
            }

            if (response.error == RouterFileOperationError.SUCCESS) {
                XCloudAPI.setOnlyWifiTransfer(wifiOnly);
                taskResult = XCloudAPI.uploadFileSyn(
                        pathInLocal,
                        pathInRouter,
                        new TransferTaskCreateListener(this, callback));
                RouterLog.i(TAG, "putFileToRouter. TransmissionResult: " + taskResult.name());
            }
            // taskResult stays SUCCESS when a failed reconnect skipped the upload, so the
            // reconnect error is not overwritten here.
            if (taskResult != TransmissionResult.SUCCESS) {
                response.error = ConvertXcloudErrorHelp.convertXcloudError(taskResult);
            }
        } catch (IllegalArgumentException exI) {
            response.error = RouterFileOperationError.LOCAL_NOT_EXIST;
            RouterLog.w(TAG, "putFileToRouter, IllegalArgumentException!", exI);
        } catch (FileNotFoundException exF) {
            response.error = RouterFileOperationError.LOCAL_NOT_EXIST;
            RouterLog.w(TAG, "putFileToRouter, FileNotFoundException!", exF);
        } catch (Exception ex) {
            response.error = RouterFileOperationError.OPERATION_FAIL;
            RouterLog.w(TAG, "putFileToRouter, Exception!", ex);
        }

        return response;
    }

    /**
     * Writes the bytes to a cache-dir temp file named from the current time in milliseconds plus
     * ".tmp", then uploads it through putFileToRouter. If the write fails it returns
     * LOCAL_NOT_EXIST without uploading and deletes any partial file. The finally block closes the
     * stream before that early return takes effect.
     */
    @Override
    public FilesTransferResponse putByteToRouterFile(String pathInRouter,
            byte[] stream, boolean wifiOnly, ITransferTaskCreatSuccess callback) {
        File dir = RouterApplication.getInstance().getCacheDir();
        String timeTick = System.currentTimeMillis() + ".tmp";
        File tmpFile = new File(dir, timeTick);
        String pathInLocal = tmpFile.getAbsolutePath();
        BufferedOutputStream outStream = null;
        FilesTransferResponse response = new FilesTransferResponse(RouterFileOperationError.SUCCESS);

        try {
            outStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
            outStream.write(stream);
            outStream.flush();
        } catch (Exception ex) {
            RouterLog.w(TAG, "putByteToRouterFile, write tmp file exception!", ex);
            response.error = RouterFileOperationError.LOCAL_NOT_EXIST;
            if (tmpFile.isFile()) {
                tmpFile.delete();
            }
            return response;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                    RouterLog.w(TAG, "putByteToRouterFile, close io exception!", ex);
                }
            }
        }

        response = putFileToRouter(pathInRouter, pathInLocal, wifiOnly, callback);
        // The temp file is removed whatever the upload result, once putFileToRouter has returned.
        if (tmpFile.isFile()) {
            tmpFile.delete();
        }

        return response;
    }

    /**
     * Treats pathInRouter as a full URL and reads the whole body into memory through
     * ByteArrayResponseHandler. Protocol and I/O errors are only logged, so any failure ends up as
     * null content and OPERATION_FAIL.
     */
    @Override
    public FilesTransferResponse getRouterFileToByte(String pathInRouter) {
        FilesTransferResponse response;
        ByteArrayResponseHandler responseHandler = new ByteArrayResponseHandler(this);
        HttpGet get = new HttpGet(pathInRouter);
        byte[] content = null;

        try {
            content = HttpUtil.execute(get, responseHandler);
        } catch (ClientProtocolException exC) {
            RouterLog.d(TAG, "getRouterFileToByte ClientProtocolException", exC);
        } catch (IOException ex) {
            RouterLog.d(TAG, "getRouterFileToByte IOException", ex);
        }

        if (content != null) {
            response = new FilesTransferResponse(
                    content, RouterFileOperationError.SUCCESS);
        } else {
            response = new FilesTransferResponse(
                    content, RouterFileOperationError.OPERATION_FAIL);
        }

        return response;
    }

    /**
     * Returns true when the device network check fails, when the library is connecting, or when
     * the connection is cut. It returns false in every other state, including connected,
     * reconnecting and a plain disconnect.
     */
    @Override
    public boolean shouldRetry() {
        boolean shouldRetry = true;

        do {
            if (!new NetworkException(RouterApplication.getInstance()).checkNetworkException()) {
                RouterLog.d(TAG, "网络有异常, retry");
                break;
            }

            if (XCloudAPI.isConnecting()) {
                RouterLog.d(TAG, "设备正在连接中, retry");
                break;
            }

            if (XCloudAPI.isConnectCut()) {
                RouterLog.d(TAG, "连接设备断开, retry");
                break;
            }

            shouldRetry = false;
        } while (false);

        return shouldRetry;
    }

    /**
     * Returns a playable URL for a router file; isNavi is not used. A LAN device gets a DLNA URL
     * built from the saved root. For example, root "/mnt/sda1" and path "$DEFAULT$/v.mp4" give
     * "/mnt/sda1/v.mp4", which is encoded to "%2Fmnt%2Fsda1%2Fv.mp4" and appended to the prefix.
     * Other devices start the library's local HTTP server and use the MediaFile play path. An
     * empty path returns OPERATION_FAIL with a null path.
     */
    @Override
    public MediaPathResponse getMediaPath(String pathInRouter, boolean isNavi) {
        int error = RouterFileOperationError.SUCCESS;
        String mediaPath = null;

        if (!TextUtils.isEmpty(pathInRouter)) {
            boolean canDlna = false;

            Device currentDevice = XCloudAPI.getCurConnectedDevice();
            if (currentDevice != null) {
                canDlna = currentDevice.isLanDevice();
            }

            if (canDlna) {
                String rootPath = RouterFileHelper.getRootDir();
                if (!TextUtils.isEmpty(rootPath)) {
                    // String.replace swaps every occurrence. Without a saved root, which
                    // connectRouterNAS stores, the DLNA branch fails with OPERATION_FAIL.
                    pathInRouter = pathInRouter.replace("$DEFAULT$", rootPath);
                    try {
                        mediaPath = DLNA_URL_PREFIX + URLEncoder.encode(pathInRouter, "UTF-8");
                    } catch (UnsupportedEncodingException exU) {
                        error = RouterFileOperationError.OPERATION_FAIL;
                        exU.printStackTrace();
                    }
                    RouterLog.d(TAG, "media path is: " + mediaPath + " filePath: " + pathInRouter);
                } else {
                    error = RouterFileOperationError.OPERATION_FAIL;
                }
            } else {
                XCloudAPI.startLocalHttpServer(RouterApplication.getInstance());
                RemoteFile remoteFile = new RemoteFile();
                remoteFile.setAbsolutePath(pathInRouter);
                MediaFile mediaFile = new MediaFile(remoteFile);
                mediaPath = mediaFile.getPlayPath();
            }

            RouterLog.d(TAG, "media path is: " + mediaPath + " can dlna: " + canDlna);
        } else {
            error = RouterFileOperationError.OPERATION_FAIL;
        }

        return new MediaPathResponse(mediaPath, error);
    }

    /**
     * Passes the stop request straight to the library, with no connection check first.
     */
    @Override
    public boolean stopFileUpload(int taskId, String remotePath) {
        return XCloudAPI.stopUploadFileTransmissionTaskSyn(taskId, remotePath);
    }

    /**
     * Reports upload progress as a byte offset, using -1 whenever no live progress is available.
     * Only TRANSON reads the transferred size. Finished, stopped, checking and no-job states all
     * give SUCCESS with -1, so this response cannot tell a completed upload from one that never
     * ran. A broken socket maps to CONNECT_ROUTER_ERROR and an unknown status to OPERATION_FAIL.
     */
    @Override
    public FileUploadStatusResponse queryFileUploadStatus(int taskId, String remotePath) {
        FileUploadStatusResponse response = new FileUploadStatusResponse(RouterFileOperationError.SUCCESS);

        if (3 == isNasConnect()) {
            response.error = connectRouterNAS().error;
        }

        if (response.error != RouterFileOperationError.SUCCESS) {
            response.offset = -1L;
        } else {
            ConnectionTransmissionStatus upload = XCloudAPI.getUploadFileTransferStatusSyn(taskId,
                    remotePath);
            switch (upload) {
                case INITIALIZATION:
                case TRANSSTOP:
                case TRANSCHECK:
                case PCWRONG:
                case NO_JOB:
                case TRANSOVER:
                    response.offset = -1L;
                    response.error = RouterFileOperationError.SUCCESS;
                    break;
                case TRANSON:
                    response.offset = XCloudAPI.getUploadFileTransferredSizeSyn(taskId,
                            remotePath);
                    response.error = RouterFileOperationError.SUCCESS;
                    break;
                case SOCKBROK:
                    response.offset = -1L;
                    response.error = RouterFileOperationError.CONNECT_ROUTER_ERROR;
                    break;
                default:
                    response.offset = -1L;
                    response.error = RouterFileOperationError.OPERATION_FAIL;
                    break;
            }
        }
        return response;
    }
}
