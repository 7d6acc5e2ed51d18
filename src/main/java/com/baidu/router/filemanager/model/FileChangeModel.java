/*
 * Pairs a delete flag with a file record built from the same remote change. Only TYPE_DELETE sets
 * the flag; every other operate type leaves it false.
 */
package com.baidu.router.filemanager.model;

import com.priviren.xcloud.domain.RemoteFileChange;

public class FileChangeModel {
    public boolean isDelete;
    public RouterFileModel routerFile;

    public FileChangeModel(RemoteFileChange remoteFileChange) {
        if (remoteFileChange.getOperateType() == RemoteFileChange.OperateType.TYPE_DELETE) {
            isDelete = true;
        } else {
            isDelete = false;
        }

        routerFile = new RouterFileModel(remoteFileChange);
    }
}
