/*
 * Predicate deciding whether a remote file is accepted.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.RemoteFile;

public interface RemoteFileFilter {
	boolean accept(RemoteFile remoteFile);
}
