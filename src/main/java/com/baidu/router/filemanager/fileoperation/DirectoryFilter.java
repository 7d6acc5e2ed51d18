/*
 * RemoteFileFilter that accepts an entry only when its isDirectory() is true, dropping plain files
 * from a listing.
 */
package com.baidu.router.filemanager.fileoperation;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.interfaces.RemoteFileFilter;

class DirectoryFilter implements RemoteFileFilter {

	final FileOperationXCloud cloud;

	DirectoryFilter(FileOperationXCloud cloud) {
		this.cloud = cloud;
	}

    @Override
    public boolean accept(RemoteFile remoteFile) {
        return remoteFile.isDirectory();
    }
}
