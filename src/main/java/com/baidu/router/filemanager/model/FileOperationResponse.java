/*
 * Base response in which every subclass here passes its errno to error.
 */
package com.baidu.router.filemanager.model;

public class FileOperationResponse {
    public int error;
    public FileOperationResponse(int err) {
        error = err;
    }
}
