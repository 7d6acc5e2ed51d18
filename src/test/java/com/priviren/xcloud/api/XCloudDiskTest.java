/*
 * Drives the XCloudAPI calls a file manager uses against a router disk whose alias root
 * "$DEFAULT$" is backed by the inherited folder disk, so tests seed and check files there directly
 * with java.nio. The first test shows that a session to "router-1" is already open when a test
 * begins. Paths go in as "$DEFAULT$/..." and come back in that form from getRemoteFilesInDir, but
 * expanded to "/mnt/disk/..." from search, the file cache and the change list.
 * DiskLink.setReachable turns the link off and on to reach the network-error paths. Listeners and
 * the cache service live on singletons, so they are released in finally blocks.
 */
package com.priviren.xcloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.DeviceDiskInfo;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetDeviceByDeviceIdAndBdussResponse;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.domain.dtconnection.RemoteDirConfigResponse;
import com.priviren.xcloud.interfaces.OnRemoteStorageChangedListener;
import com.priviren.xcloud.services.impl.RemoteFileServiceImpl;
import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;
import com.priviren.xcloud.type.CreateDirRemoteResult;
import com.priviren.xcloud.type.DeleteFileRemoteResult;
import com.priviren.xcloud.type.DeviceDiskStatus;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.type.MoveDirOrFileRemoteResult;
import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.type.RenameDirOrFileRemoteResult;
import com.priviren.xcloud.type.TransmissionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.xcloud.DiskLink;

/**
 * The router-disk library as the file manager calls it (FileOperationXCloud): connect, then the
 * file operations and transfers, against the disk stand-in on a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCloudDiskTest extends DiskTestBase {

    @Test
    public void connectsToTheRouterDiskAndReadsItsRoot() {
        // No connect call is made here, so the session must already be open with its disk reported
        // as normal.
        assertTrue(XCloudAPI.isConnected());
        assertEquals("router-1", XCloudAPI.getCurConnectedDevice().getKey());
        assertEquals(DeviceDiskStatus.STATUS_NORMAL, XCloudAPI.getCurConnectedDevice().getDevDiskInfo().getDiskStatus());
        // The alias "$DEFAULT$" maps to "/mnt/disk", which is the prefix the search, cache and
        // change-list results carry in place of the alias.
        RemoteDirConfigResponse config = XCloudAPI.getRemoteDirConfigRemote();
        assertEquals(RemoteDirConfigResponse.ErrorType.TYPE_SUCCESS, config.getErrorType());
        assertEquals("/mnt/disk", config.getRemoteDirConfigMap().get("$DEFAULT$"));
    }

    @Test
    public void diskRefreshFillsADeviceThatHasNoDiskInfoYet() {
        // as when the disk read right after connecting failed
        XCloudAPI.getCurConnectedDevice().setDevDiskInfo(null);
        // Each callback adds its old and new pair, so the final list also proves that exactly one
        // notification came.
        final List<DeviceDiskInfo> told = new ArrayList<DeviceDiskInfo>();
        OnRemoteStorageChangedListener listener = new OnRemoteStorageChangedListener() {
            @Override
            public void onRemoteStorageChanged(DeviceDiskInfo deviceDiskInfoOld, DeviceDiskInfo deviceDiskInfoNew) {
                told.add(deviceDiskInfoOld);
                told.add(deviceDiskInfoNew);
            }
        };
        // The listener sits on the Global singleton, so it is removed in finally to keep it from
        // hearing later tests.
        Global.getInstance().registerOnRemoteStorageChangedListener(listener);
        try {
            DeviceDiskInfo refreshed = ConnectionUtil.getRemoteDevDiskSpaceInfoAndRefresh();
            assertEquals(DeviceDiskStatus.STATUS_NORMAL, refreshed.getDiskStatus());
            // assertSame, not assertEquals: the returned object itself must now be held by the
            // connected device.
            assertSame(refreshed, XCloudAPI.getCurConnectedDevice().getDevDiskInfo());
            // The old value is null, the new value is the refreshed info, and there is no second
            // callback.
            assertEquals(Arrays.asList(null, refreshed), told);
        } finally {
            Global.getInstance().unregisterOnRemoteStorageChangedListener(listener);
        }
    }

    @Test
    public void findsTheRouterOnWifiWhileMobileDataIsUp() {
        // Robolectric's ConnectivityManager shadow now reports mobile data as connected.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Init runs again after the network change so the library reads the new state, and the
        // router must still be flagged as a LAN device.
        XCloudAPI.init(app);
        assertTrue(XCloudAPI.getDeviceListByDeviceIdAndBdussRemoteForBaidu(app, "router-1", "bduss", "sign")
                .getDeviceList().get(0).isLanDevice());
    }

    @Test
    public void unknownDeviceIdIsNotFound() {
        // The id differs from the connected "router-1", so the lookup must fail with the
        // device-not-exists type rather than a network error.
        GetDeviceByDeviceIdAndBdussResponse found = XCloudAPI.getDeviceListByDeviceIdAndBdussRemoteForBaidu(app,
                "other-router", "bduss", "sign");
        assertFalse(found.isSuccess());
        assertEquals(GetDeviceByDeviceIdAndBdussResponse.GetDeviceByDeviceIdAndBdussResultType.TYPE_DEVICE_ID_NOT_EXITS,
                found.getGetDeviceByDeviceIdAndBdussResultType());
    }

    @Test
    public void makeRenameMoveDeleteAndList() throws Exception {
        assertEquals(CreateDirRemoteResult.SUCCESS, XCloudAPI.createRemoteDir("$DEFAULT$/docs"));
        // The folder now exists, so a second create reports FAILED_EXISTS.
        assertEquals(CreateDirRemoteResult.FAILED_EXISTS, XCloudAPI.createRemoteDir("$DEFAULT$/docs"));
        assertEquals(CreateDirRemoteResult.SUCCESS, XCloudAPI.createRemoteDir("$DEFAULT$/old"));
        // The files go straight into the backing folder, and "docs" is there because the API call
        // above created it.
        Files.write(new File(disk, "docs/a.txt").toPath(), "hello".getBytes("UTF-8"));
        Files.write(new File(disk, "docs/b.txt").toPath(), "b".getBytes("UTF-8"));

        // The new path comes first and the existing path second: a.txt becomes c.txt, and the
        // listing below confirms it by a size of 5, the bytes of "hello".
        assertEquals(RenameDirOrFileRemoteResult.SUCCESS,
                XCloudAPI.renameRemoteFileOrDir("$DEFAULT$/docs/c.txt", "$DEFAULT$/docs/a.txt"));
        // b.txt and c.txt both exist at this point, so this rename is refused.
        assertEquals(RenameDirOrFileRemoteResult.FAILED_TARGET_FILE_EXISTS,
                XCloudAPI.renameRemoteFileOrDir("$DEFAULT$/docs/b.txt", "$DEFAULT$/docs/c.txt"));
        // Move takes the source first, then the full destination path with the file name included.
        assertEquals(MoveDirOrFileRemoteResult.SUCCESS,
                XCloudAPI.moveRemoteFileOrDir("$DEFAULT$/docs/c.txt", "$DEFAULT$/old/c.txt"));
        assertEquals(DeleteFileRemoteResult.SUCCESS, XCloudAPI.deleteRemoteFileOrDir("$DEFAULT$/docs/b.txt"));
        // Deleting the same file a second time fails as FAILED_OPERATE because it is already gone.
        assertEquals(DeleteFileRemoteResult.FAILED_OPERATE, XCloudAPI.deleteRemoteFileOrDir("$DEFAULT$/docs/b.txt"));

        RemoteFile old = new RemoteFile();
        old.setAbsolutePath("$DEFAULT$/old");
        // The folder holds only the moved c.txt, which is listed in the alias form and typed as a
        // document.
        List<RemoteFile> listed = XCloudAPI.getRemoteFilesInDir(old);
        assertEquals(1, listed.size());
        assertEquals("$DEFAULT$/old/c.txt", listed.get(0).getAbsolutePath());
        assertEquals(5, listed.get(0).getSize());
        assertEquals(RemoteFileType.TYPE_DOCUMENT, listed.get(0).getRemoteFileType());

        RemoteFile missing = new RemoteFile();
        missing.setAbsolutePath("$DEFAULT$/no-such-folder");
        // A missing folder lists as null rather than as an empty list, and creating inside it
        // fails with FAILED_OPERATE rather than a network error.
        assertNull(XCloudAPI.getRemoteFilesInDir(missing));
        assertEquals(CreateDirRemoteResult.FAILED_OPERATE, XCloudAPI.createRemoteDir("$DEFAULT$/no-such-folder/x"));

        // One document is left because b.txt was deleted and a.txt became old/c.txt, and search
        // reports it under the expanded path.
        List<RemoteFile> documents = XCloudAPI.findFileRemote(1, RemoteFileType.TYPE_DOCUMENT, null, 0L, 0L, null, null)
                .getRemoteFileList();
        assertEquals(1, documents.size());
        assertEquals("/mnt/disk/old/c.txt", documents.get(0).getAbsolutePath());
    }

    @Test
    public void syncedFileCacheListsAFolderByItsPath() throws Exception {
        // The files are seeded before the cache service starts, so its first sync has to pick them
        // up.
        assertTrue(new File(disk, "albums").mkdir());
        Files.write(new File(disk, "albums/a.jpg").toPath(), "a".getBytes("UTF-8"));
        Files.write(new File(disk, "albums/b.jpg").toPath(), "b".getBytes("UTF-8"));
        // stopWorking sits in finally, so the singleton's background work ends whether or not the
        // assertions pass.
        RemoteFileServiceImpl cache = RemoteFileServiceImpl.getInstance();
        cache.startWorking(app);
        try {
            // The loop polls every 50 ms for up to 10 s. On timeout it ends quietly and the
            // assertions below report the failure.
            long deadline = System.currentTimeMillis() + 10000;
            while (cache.getRemoteFileCacheStatus() != RemoteFileServiceImpl.RemoteFileCacheStatus.STATUS_NEWEST
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertTrue(cache.isCanUse());
            List<String> paths = new ArrayList<String>();
            for (RemoteFile file : cache.getRemoteFileListByParentPath(app, "$DEFAULT$/albums")) {
                paths.add(file.getAbsolutePath());
            }
            // The paths are sorted because the cache's listing order is not what is checked.
            Collections.sort(paths);
            assertEquals(Arrays.asList("/mnt/disk/albums/a.jpg", "/mnt/disk/albums/b.jpg"), paths);
        } finally {
            cache.stopWorking();
        }
    }

    @Test
    public void fileChangesFollowTheCursor() {
        // Cursor "0" asks for the whole change history, and getCurTimeStamp gives the cursor to
        // pass on the next call.
        GetFileChangeListResponse all = XCloudAPI.getFileChangeListRemote("0");
        assertEquals(GetFileChangeListResponse.ErrorType.TYPE_SUCCESS, all.getErrorType());
        assertEquals(CreateDirRemoteResult.SUCCESS, XCloudAPI.createRemoteDir("$DEFAULT$/new"));

        // With that cursor, only the changes made after it come back: exactly one folder creation.
        GetFileChangeListResponse changes = XCloudAPI.getFileChangeListRemote(all.getCurTimeStamp());
        assertEquals(1, changes.getRemoteFileChangeList().size());
        RemoteFileChange change = changes.getRemoteFileChangeList().get(0);
        assertEquals("/mnt/disk/new", change.getFileAbsPath());
        assertEquals(RemoteFileChange.OperateType.TYPE_CREATE, change.getOperateType());
        // The cursor "999999" is rejected with TYPE_ERROR_TIME_STAMP rather than answered with an
        // empty list.
        assertEquals(GetFileChangeListResponse.ErrorType.TYPE_ERROR_TIME_STAMP,
                XCloudAPI.getFileChangeListRemote("999999").getErrorType());
    }

    @Test
    public void batchMoveReportsNamesThatExist() throws Exception {
        assertEquals(CreateDirRemoteResult.SUCCESS, XCloudAPI.createRemoteDir("$DEFAULT$/to"));
        Files.write(new File(disk, "x.txt").toPath(), "x".getBytes("UTF-8"));
        // to/y.txt already exists, so moving y.txt into "to" clashes, while x.txt has no clash.
        Files.write(new File(disk, "to/y.txt").toPath(), "old".getBytes("UTF-8"));
        Files.write(new File(disk, "y.txt").toPath(), "new".getBytes("UTF-8"));

        CreateAsynFileOperateResponse created = XCloudAPI.createAsynFileOperateRemote(2, 3,
                Arrays.asList("$DEFAULT$/x.txt", "$DEFAULT$/y.txt"), "$DEFAULT$/to");
        assertEquals(AsynFileOperateRemoteResultType.TYPE_SUCCESS, created.getErrorType());
        // A single status read must already report the task finished, with one per-file error: the
        // duplicate name for y.txt.
        GetAsynFileOperateResponse status = XCloudAPI.getAsynFileOperateStatusRemote(created.getTaskId());
        assertEquals(AsynFileOperateRemoteResultType.TYPE_SUCCESS_OPERATION_FINISH, status.getErrorType());
        assertEquals(1, status.getErrorList().size());
        assertEquals(AsynFileOperateRemoteResultType.TYPE_FAILED_HAS_DUPLICATION_NAME,
                status.getErrorList().get(0).getErrorType());
        // x.txt was moved even though y.txt failed, so the batch does not roll back.
        assertTrue(new File(disk, "to/x.txt").isFile());
        // A missing destination is rejected when the task is created, not reported later through
        // the status call.
        assertEquals(AsynFileOperateRemoteResultType.TYPE_FAILED_DEST_DIR_NOT_EXISTS,
                XCloudAPI.createAsynFileOperateRemote(2, 3, Arrays.asList("$DEFAULT$/y.txt"), "$DEFAULT$/nowhere")
                        .getErrorType());
    }

    @Test
    public void uploadReachesTheDiskAndReportsItsTask() throws Exception {
        File local = tmp.newFile("photo.jpg");
        // The buffer is 200 KiB, or 204800 bytes. The cast keeps the low eight bits of i, so the
        // content repeats every 256 bytes and a dropped or shifted block breaks the comparison.
        byte[] data = new byte[200 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(local.toPath(), data);
        // The task-created callback hands over its id as a String, which is kept so the task can
        // be looked up afterwards.
        final List<String> created = new ArrayList<String>();
        TransmissionResult result = XCloudAPI.uploadFileSyn(local.getPath(), "$DEFAULT$/photo.jpg",
                new com.priviren.xcloud.interfaces.OnTransmissionTaskCreateSuccessListener() {
                    @Override
                    public void onTransmissionTaskCreateSuccess(int transmissionType, String taskId) {
                        created.add(taskId);
                    }
                });
        assertEquals(TransmissionResult.SUCCESS, result);
        assertArrayEquals(data, Files.readAllBytes(new File(disk, "photo.jpg").toPath()));
        assertEquals(1, created.size());
        // The id is parsed back to an int for the size query, which must report all 204800 bytes.
        assertEquals(data.length, XCloudAPI.getUploadFileTransferredSizeSyn(Integer.parseInt(created.get(0)),
                "$DEFAULT$/photo.jpg"));
        // A destination under a missing folder gives FAILED_SERVER_REFUSE, and a null listener is
        // accepted.
        assertEquals(TransmissionResult.FAILED_SERVER_REFUSE,
                XCloudAPI.uploadFileSyn(local.getPath(), "$DEFAULT$/no-such-folder/photo.jpg", null));
    }

    @Test
    public void lostLinkFailsAsANetworkErrorUntilReconnected() {
        // With the link cut, listing throws ConnectException, while the create and config calls
        // return network error codes instead of throwing.
        DiskLink.setReachable(false);
        RemoteFile root = new RemoteFile();
        root.setAbsolutePath("$DEFAULT$");
        try {
            XCloudAPI.getRemoteFilesInDir(root);
            // This error is thrown inside try but is not a ConnectException, so it escapes the
            // catch and fails the test when no exception came.
            throw new AssertionError("listing without the link must fail");
        } catch (ConnectException expected) {
            // the file manager turns this into its connect error
        }
        assertEquals(CreateDirRemoteResult.FAILED_NET_ERROR, XCloudAPI.createRemoteDir("$DEFAULT$/x"));
        assertEquals(RemoteDirConfigResponse.ErrorType.TYPE_ERROR_NET, XCloudAPI.getRemoteDirConfigRemote().getErrorType());

        DiskLink.setReachable(true);
        // After disConnect, getLastConnectedDeviceKey still returns the key, and reConnect with it
        // must reopen the session.
        ConnectionUtil.disConnect(app);
        assertFalse(XCloudAPI.isConnected());
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
                ConnectionUtil.reConnect(app, XCloudAPI.getLastConnectedDeviceKey(), null, null));
        assertTrue(XCloudAPI.isConnected());
        // The same path that failed offline now gives SUCCESS rather than FAILED_EXISTS, so the
        // failed call left nothing behind.
        assertEquals(CreateDirRemoteResult.SUCCESS, XCloudAPI.createRemoteDir("$DEFAULT$/x"));
    }
}
