/*
 * Each public request method wraps its arguments and listener in a callable and queues it on a
 * single-thread executor, so requests run one at a time in the order they were submitted. Clients
 * reach these methods through RouterFileBinder after binding. The futures returned by submit are
 * discarded, so results reach callers only through the listeners. onDestroy stops the executor;
 * requests still queued at that moment never run.
 */
package com.baidu.router.filemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.router.filemanager.callable.ConnectRouterNASCallable;
import com.baidu.router.filemanager.callable.CreatRemoteDirectoryCallable;
import com.baidu.router.filemanager.callable.DeleteMultiFilesCallable;
import com.baidu.router.filemanager.callable.DeleteRemoteDirOrFileCallable;
import com.baidu.router.filemanager.callable.GetCategoryCallable;
import com.baidu.router.filemanager.callable.GetDirectoryCallable;
import com.baidu.router.filemanager.callable.GetFileListChangeCallable;
import com.baidu.router.filemanager.callable.GetMediaPathCallable;
import com.baidu.router.filemanager.callable.MoveMultiFilesCallable;
import com.baidu.router.filemanager.callable.MoveRemoteDirOrFileCallable;
import com.baidu.router.filemanager.callable.QueryTaskInfoCallable;
import com.baidu.router.filemanager.callable.RenameRemoteDirOrFileCallable;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service that runs the router file requests of MyRouterFileActivity off the main thread.
 * Every request answers through its listener on the main thread.
 */
public class RouterFileService extends Service {

    /**
     * Hands in-process clients the service object itself.
     */
    public class RouterFileBinder extends Binder {
        /**
         * Returns the outer instance directly, which works only when client and service share one
         * process.
         */
        public RouterFileService getService() {
            return RouterFileService.this;
        }
    }

    /**
     * One binder per service instance, returned to every bind.
     */
    private final IBinder binder = new RouterFileBinder();

    /**
     * One thread, so requests run in the order they were made.
     */
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than at the field, so the executor exists only between onCreate and
        // onDestroy; a request submitted after shutdown is rejected by the executor.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the running callable and drops the queued ones, whose listeners
        // then get no answer.
        executor.shutdownNow();
        super.onDestroy();
    }

    public void conncetRouterNAS(IRequestListener listener) {
        executor.submit(new ConnectRouterNASCallable(listener));
    }

    public void getDirectoryFile(String directory, IRequestListener listener) {
        executor.submit(new GetDirectoryCallable(directory, false, listener));
    }

    public void getCategoryFile(int category, IRequestListener listener) {
        executor.submit(new GetCategoryCallable(category, listener));
    }

    public void getChangeFileList(IRequestListener listener) {
        executor.submit(new GetFileListChangeCallable(listener));
    }

    public void creatDirectory(String path, IRequestListener listener) {
        executor.submit(new CreatRemoteDirectoryCallable(path, listener));
    }

    public void renameFile(String sourcePath, String newPath, IRequestListener listener) {
        executor.submit(new RenameRemoteDirOrFileCallable(sourcePath, newPath, listener));
    }

    public void moveFile(String sourcePath, String targetPath, IRequestListener listener) {
        executor.submit(new MoveRemoteDirOrFileCallable(sourcePath, targetPath, listener));
    }

    public void deleteFile(String path, IRequestListener listener) {
        executor.submit(new DeleteRemoteDirOrFileCallable(path, listener));
    }

    /**
     * Deletes the paths registered under taskId with RouterFileHelper.addOperatingTask.
     */
    public void deleteMultiFiles(String taskId, IRequestListener listener) {
        // The paths for taskId are looked up on the calling thread when the request is queued, not
        // when the callable later runs.
        executor.submit(new DeleteMultiFilesCallable(RouterFileHelper.getOperatingPaths(taskId), listener));
    }

    /**
     * Moves the paths registered under taskId into targetDir.
     */
    public void moveMultiFiles(String taskId, String targetDir, IRequestListener listener) {
        // As in deleteMultiFiles, the lookup of the task's paths happens at queue time.
        executor.submit(new MoveMultiFilesCallable(RouterFileHelper.getOperatingPaths(taskId), targetDir, listener));
    }

    public void queryTaskInfo(String taskId, IRequestListener listener) {
        // Because the executor has one thread, a progress query waits behind any request already
        // running or queued, including the multi-file operation it reports on.
        executor.submit(new QueryTaskInfoCallable(taskId, listener));
    }

    public void getMediaPath(String path, IRequestListener listener) {
        executor.submit(new GetMediaPathCallable(path, listener));
    }
}
