/*
 * Turns a remote change-list reply into the current timestamp and one change record per entry, in
 * the reply's order, carrying the caller's errno.
 */
package com.baidu.router.filemanager.model;

import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;

import java.util.ArrayList;
import java.util.List;

public class FileChangeResponse extends FileOperationResponse {
    public String timeStamp;
    public List<FileChangeModel> fileChangeList;

    public long remaining;

    public FileChangeResponse(GetFileChangeListResponse getFileChangeListResponse, int errno) {
        super(errno);
        timeStamp = getFileChangeListResponse.getCurTimeStamp();

        fileChangeList = new ArrayList<>();
        // Always 0 in this constructor, and nothing below changes it.
        remaining = 0;

        // Every entry is kept, deletions included, and FileChangeModel marks which ones are
        // deletions.
        for (RemoteFileChange remoteFileChange : getFileChangeListResponse.getRemoteFileChangeList()) {
            FileChangeModel  fileChangeModel = new FileChangeModel(remoteFileChange);
            fileChangeList.add(fileChangeModel);
        }
    }
}
