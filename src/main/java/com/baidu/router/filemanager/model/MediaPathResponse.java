/*
 * Carries errno and a media path string exactly as it was given.
 */
package com.baidu.router.filemanager.model;

public class MediaPathResponse extends FileOperationResponse {

    public String mediaPath;

    public MediaPathResponse(String path, int errno) {
        super(errno);

        mediaPath = path;
    }
}
