/*
 * Carries errno and an upload offset, which stays 0 until assigned.
 */
package com.baidu.router.filemanager.model;

public class FileUploadStatusResponse extends FileOperationResponse {
    public long offset;

    public FileUploadStatusResponse(int errno) {
        super(errno);
    }
}
