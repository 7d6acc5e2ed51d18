package com.baidu.router.ui.component;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

import java.util.List;

/**
 * End of a scan of the router disk's videos: a new scan may start.
 */
class ScanCallback extends BaiduRouterAdapter {
    final AllFileFragment fragment;

    ScanCallback(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanDiskVideo(List<FileItem> videos) {
        fragment.scanTask = null;
    }

    @Override
    public void onError(RouterError error) {
        fragment.scanTask = null;
    }
}
