/*
 * Wraps a remote listing as a list of file records and skips hidden entries; a null listing leaves
 * fileList null.
 */
package com.baidu.router.filemanager.model;

import com.priviren.xcloud.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class FilesGetResponse extends FileOperationResponse {

    public List<RouterFileModel> fileList;
    public int remaining;
    public int nextCount;

    public FilesGetResponse(List<RemoteFile> remoteFileList, int errno) {
        super(errno);

        if (remoteFileList != null) {
            // 忽略隐藏文件
            fileList = new ArrayList<>();
            for (RemoteFile remoteFile : remoteFileList) {
                if (remoteFile.isHidden()) {
                    continue;
                }

                RouterFileModel routerFileModel = new RouterFileModel(remoteFile);
                fileList.add(routerFileModel);
            }
            // Counts the raw list, hidden entries included: five entries with two hidden give
            // nextCount 5 but only three records.
            nextCount = remoteFileList.size();
        } else {
            nextCount = 0;
        }
        // Set to 0 on both paths.
        remaining = 0;
    }
}
