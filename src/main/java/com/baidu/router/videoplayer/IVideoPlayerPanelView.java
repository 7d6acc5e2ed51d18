/*
 * Declares the callbacks a player control panel raises toward its host: back and DLNA button
 * clicks, video info updates, control visibility changes, error completion, and the volume and
 * quality popups.
 */
package com.baidu.router.videoplayer;

import android.app.Activity;

import com.baidu.router.videoplayer.model.VideolFileModel;

/**
 * 控制器view接口
 */


public interface IVideoPlayerPanelView {


    public Activity getActivity();

    public void onTitleBackClick();

    public void onDlnaButtonClick();

    public void onUpdateVideoInfo(VideolFileModel mFileModel);

    public void onControlViewStateChanged(boolean shown);

    public void onErrorComplete();

    public void onVoiceSeekBarClick(boolean show);

    public void onQualityBoxClick(boolean show);
}
