package com.baidu.router.util.netdisk;

import com.baidu.router.model.netdisk.FileWrapper;

/**
 * One image of the viewer: the cloud file and the address its picture loads from.
 */
public class ImagePreviewBean {
    private final FileWrapper fileWrapper;

    public ImagePreviewBean(FileWrapper fileWrapper) {
        this.fileWrapper = fileWrapper;
    }

    public FileWrapper getFileWrapper() {
        return fileWrapper;
    }

    public String getFileName() {
        return fileWrapper.getName();
    }

    public String getUrl() {
        return fileWrapper.getUrl();
    }

    /**
     * True when the original file is already on the phone.
     */
    public boolean isDownloaded() {
        return fileWrapper.isFileExist();
    }
}
