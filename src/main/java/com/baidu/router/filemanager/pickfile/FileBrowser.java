/*
 * Lists phone folders for the picker off the main thread. browseTo records the target folder and
 * filter, then starts a new thread. That thread lists the storage volumes for "/" or the folder's
 * entries otherwise, and posts the result to the caller's Handler as what 0 with the list, or what
 * 1 if the folder cannot be read. browseUp works from the stored folder and filter, so it depends
 * on the last browseTo.
 */
package com.baidu.router.filemanager.pickfile;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.storage.DeviceStorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists phone folders for the file picker on a worker thread. "/" stands for the list of storage
 * volumes. The result goes to the handler as message 0 with the List of FileItem, or message 1
 * when the folder cannot be read.
 */
public class FileBrowser {

    public enum FilterType {
        EAllFiles, EDirectory
    }

    private final Handler handler;
    private final DeviceStorageManager storageManager;
    private final boolean hideHiddenFiles;
    private String currentDir = "/";
    private FilterType currentType = FilterType.EAllFiles;

    public FileBrowser(Handler handler, DeviceStorageManager storageManager, boolean hideHiddenFiles) {
        this.handler = handler;
        this.storageManager = storageManager;
        this.hideHiddenFiles = hideHiddenFiles;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    /**
     * Returns the same value as getCurrentDir.
     */
    public String getCurrentDirectoryPath() {
        return currentDir;
    }

    public void browseTo(final String directory, final FilterType type) {
        // The folder is recorded before listing starts, so getCurrentDir reports the requested
        // folder even if the listing later ends with message 1.
        currentDir = directory;
        currentType = type;
        new Thread("FileBrowser") {
            @Override
            public void run() {
                List<FileItem> items = "/".equals(directory) ? listStorages() : listDirectory(directory, type);
                handler.sendMessage(items == null ? handler.obtainMessage(1) : handler.obtainMessage(0, items));
            }
        }.start();
    }

    /**
     * Goes one folder up; from a storage volume back to "/". Returns false at "/".
     */
    public boolean browseUp() {
        if ("/".equals(currentDir)) {
            return false;
        }
        String parent = new File(currentDir).getParent();
        // Going up from a volume root returns to the "/" volume list, not the root's real parent
        // folder; e.g. from /mnt/sdcard it lists the volumes, not /mnt. A null parent, at the top
        // of the file system, does the same.
        if (isStorageRoot(currentDir) || parent == null) {
            parent = "/";
        }
        browseTo(parent, currentType);
        return true;
    }

    private boolean isStorageRoot(String path) {
        // Exact string match: a path with a trailing slash, or in any other form than the one the
        // storage manager returns, is not treated as a root.
        return path.equals(storageManager.getDefaultStoragePath()) || path.equals(storageManager.getSecondaryStoragePath());
    }

    private List<FileItem> listStorages() {
        List<FileItem> items = new ArrayList<FileItem>();
        String defaultPath = storageManager.getDefaultStoragePath();
        // A missing volume path is left out, so "/" may list two, one or no volumes and still
        // reports success.
        if (defaultPath != null) {
            items.add(new FileItem(new File(defaultPath),
                    RouterApplication.getInstance().getString(R.string.internal_storage_title)));
        }
        String secondaryPath = storageManager.getSecondaryStoragePath();
        if (secondaryPath != null) {
            items.add(new FileItem(new File(secondaryPath),
                    RouterApplication.getInstance().getString(R.string.external_storage_title)));
        }
        return items;
    }

    private List<FileItem> listDirectory(String directory, FilterType type) {
        // listFiles returns null when the path is not a readable folder, which becomes message 1;
        // an empty folder gives an empty list and message 0.
        File[] files = new File(directory).listFiles();
        if (files == null) {
            return null;
        }
        List<FileItem> items = new ArrayList<FileItem>();
        for (File file : files) {
            // The directory filter drops files but keeps every folder; hidden entries are dropped
            // first when hideHiddenFiles is set.
            if ((hideHiddenFiles && file.isHidden()) || (type == FilterType.EDirectory && !file.isDirectory())) {
                continue;
            }
            items.add(new FileItem(file));
        }
        // Folders first, then by name.
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                boolean aDir = a.getFileType() == FileItem.FileType.EDirectory;
                boolean bDir = b.getFileType() == FileItem.FileType.EDirectory;
                // E.g. folder "zeta" sorts before file "Alpha"; between two files "alpha" and
                // "Beta", case is ignored, so alpha comes first.
                if (aDir != bDir) {
                    return aDir ? -1 : 1;
                }
                return a.getFileName().compareToIgnoreCase(b.getFileName());
            }
        });
        return items;
    }
}
