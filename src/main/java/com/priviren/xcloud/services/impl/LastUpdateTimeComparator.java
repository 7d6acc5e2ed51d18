/*
 * Comparator that orders download files newest first by comparing rhs's last update time against
 * lhs's.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.domain.DownloadFile;

import java.util.Comparator;

// 时间降序
class LastUpdateTimeComparator implements Comparator<DownloadFile> {
    @Override
    public int compare(DownloadFile lhs, DownloadFile rhs) {
        return rhs.getLastUpdateTime().compareTo(lhs.getLastUpdateTime());
    }
}
