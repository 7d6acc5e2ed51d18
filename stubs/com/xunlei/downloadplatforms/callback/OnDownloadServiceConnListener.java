/* Stand-in for the Thunder download engine SDK (com.xunlei.downloadplatforms): only the members the app calls. */
package com.xunlei.downloadplatforms.callback;

/** Told when the engine is ready or released; result 0 is success. */
public interface OnDownloadServiceConnListener {
    void onDownloadServiceInit(int result, int userData);

    void onDownloadServiceUninit(int result, int userData);
}
