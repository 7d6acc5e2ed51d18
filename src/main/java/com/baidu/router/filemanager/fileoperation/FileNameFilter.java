/*
 * RemoteFileFilter that accepts entries whose name contains keyword as a case-sensitive substring.
 * An entry with a null name is rejected, and an empty keyword accepts every named entry.
 */
package com.baidu.router.filemanager.fileoperation;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.interfaces.RemoteFileFilter;

class FileNameFilter implements RemoteFileFilter {

    final FileOperationXCloud cloud;
    final String keyword;

    FileNameFilter(FileOperationXCloud cloud, String keyword) {
        this.cloud = cloud;
        this.keyword = keyword;
    }

    @Override
    public boolean accept(RemoteFile remoteFile) {
        return remoteFile.getName() != null && remoteFile.getName().contains(keyword);
    }
}
