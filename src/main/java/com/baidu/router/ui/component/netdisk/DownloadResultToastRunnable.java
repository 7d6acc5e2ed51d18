/*
 * Shows a toast when a router download result arrives. The text is the video's name followed by
 * the message AddRouterDownloadTask maps from the result code, shown through the shared toast
 * utility.
 */
package com.baidu.router.ui.component.netdisk;

import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.util.AddRouterDownloadTask;
import com.baidu.router.util.ui.ToastUtil;

class DownloadResultToastRunnable
    implements Runnable
{
    /**
     * Gives access to the video info whose name starts the message.
     */
    final DownloadResultHandler handler;
    final int resultCode;

    DownloadResultToastRunnable(DownloadResultHandler resultHandler, int code)
    {
        handler = resultHandler;
        resultCode = code;
    }

    @Override
    public void run()
    {
        String msg = "";
        if(resultCode == DownloadFilesImp.ADD_DOWNLOAD_SUCCESS)
            msg = (new StringBuilder()).append(handler.info.name).append(AddRouterDownloadTask.getDownloadMsg(resultCode)).toString();
        else
            msg = (new StringBuilder()).append(handler.info.name).append(AddRouterDownloadTask.getDownloadMsg(resultCode)).toString();
        ToastUtil.getInstance().showToast(msg);
    }
}
