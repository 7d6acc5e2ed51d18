package com.baidu.router.videoplayer.videourl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.videoplayer.model.VideolFileModel;

import java.util.ArrayList;

/**
 * Source 4: a cloud-disk file comes with its cloud path only; its play address is asked of the
 * cloud disk first, and both qualities play from the first address answered (2004 when none is).
 */
public class PCSResourceVideoUrl extends AbstractVideoUrl {

    @Override
    protected boolean onShouldGenerateVideoUrlInfo(final VideolFileModel model, final VideoUrlCallBack callback) {
        if (!TextUtils.isEmpty(model.getOriginPath())) {
            return false;
        }
        FileSystemServiceHelper.getVideoPlayUrl(RouterApplication.getInstance(), new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                ArrayList<String> urlList = resultData.getStringArrayList("com.baidu.router.EXTRA_RESULT");
                if (resultCode == FileSystemService.STATUS_SUCCESS && urlList != null
                        && urlList.size() > 0 && !TextUtils.isEmpty(urlList.get(0))) {
                    model.setOriginPath(urlList.get(0));
                    model.setSmoothPath(urlList.get(0));
                    generateVideoUrlInfo(model, callback);
                } else {
                    callback.onGetVideoUrlInfo(model, 2004);
                }
            }
        }, model.getServerPath());
        return true;
    }
}
