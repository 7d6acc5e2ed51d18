/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.interfaces;

import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;

/** The engine service. */
public interface IXLDownloadService {
    IXLDownloadClient getXLDownloadClient();

    void setDownloadServiceListener(OnDownloadServiceConnListener listener);

    void removeDownloadServiceConnListener();

    void initDownloadServices();

    void uninitDownloadServices();
}
