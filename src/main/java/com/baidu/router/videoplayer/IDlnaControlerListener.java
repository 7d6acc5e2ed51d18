package com.baidu.router.videoplayer;

import android.app.Activity;

import com.baidu.router.videoplayer.model.DlnaFileModel;

/**
 * 定义设备控制器监听接口
 */

public  interface IDlnaControlerListener {
    /**
     * dlna设备选择
     */
    public void selectDevicesResult(boolean result);

    /**
     * 开始播放
     */
    public void playResult(boolean result);

    /**
     * 暂停播放
     */
    public void pauseResult(boolean result);

    /**
     * 设置播放URL
     * @param result
     */
    public void setUrlResult(boolean result);

    /**
     * 停止播放
     * @param result
     */
    public void stopResult(boolean result);

    /**
     * 进度调节
     * @param result
     */
    public void seekResult(boolean result);


    /**
     * 音量恢复
     */
    public void cancleMute();


    /**
     * Counterpart of cancleMute().
     */
    public void setMute();

    /**
     * 更新播放进度
     * @param time
     */
    public void updateCurDuration(String time);


    /**
     * 更新播放标题
     * @param title
     */
    public void updateTitle(String title);

    /**
     * 更新进度条播放最长时间
     * @param maxDuration
     */
    public void updateMaxDuration(String maxDuration);

    /**
     * 更新DLNA的状态
     */
    public void updateDlnaState();

    /**
     * 更新音量
     * @param volume
     */
    public void updateVolume(int volume);

    public void updateLoading(int progressResId);

    public void renderTimeout();

    /**
     * 设置品质切换按钮
     *
     * @param show : true-正常显示，当前播放品质为原画，其他情况置灰
     * @param qualityType : 当前品质类型
     */
    public void updateQualityButton(boolean show, int qualityType);
    /**
     * 设置字幕按钮
     *
     * @param show : true-正常显示，其他情况下置灰
     */
    public void updateSubtitleBtn(boolean show, boolean isSubtitleShow);

    /**
     * Receives the whole DlnaFileModel in one call, not one field per call like updateTitle.
     */
    public void updateDlnaInfo(DlnaFileModel dlnaFileModel);


    /**
     * Gives the controller the Activity that hosts this listener.
     */
    public Activity getActivity();


}
