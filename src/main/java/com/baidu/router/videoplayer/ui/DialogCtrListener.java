package com.baidu.router.videoplayer.ui;

/** The render list's ok button hands the video to the renderer chosen. */
class DialogCtrListener implements com.baidu.router.ui.component.DialogCtrListener {
    final VideoPlayerActivity activity;

    DialogCtrListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOkBtnClick() {
        activity.switchToDlnaPage();
    }

    @Override
    public void onCancelBtnClick() {
    }
}
