/*
 * Callbacks for a file row's menu actions, each receiving that row's position.
 */
package com.baidu.router.ui.adapter;

public interface IMyNetdiskItemMenuClickListener {
    void onVideoPlayClick(int postion);

    void onPictureWatchClick(int position);

    void onRouterDownloadClick(int position);

    void onLocalDownloadClick(int position);
}
