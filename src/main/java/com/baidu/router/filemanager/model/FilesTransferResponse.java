/*
 * Carries errno plus optional bytes and a path. The errno-only form leaves both null, and the
 * array is stored by reference.
 */
package com.baidu.router.filemanager.model;

public class FilesTransferResponse extends FileOperationResponse {
    public byte[] bytes;
    public String path;

    public FilesTransferResponse(int errno) {
        super(errno);
    }

    public FilesTransferResponse(byte[] bytes, int errno) {
        super(errno);

        if (bytes != null) {
            this.bytes = bytes;
        } else {
            this.bytes = null;
        }
    }
}
