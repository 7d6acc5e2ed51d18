/*
 * Video file record extended with DLNA renderer settings: target renderer name, chosen quality,
 * subtitle flag and a sync flag, plus a toString that dumps paths, mime types, ids and title for
 * logging.
 */
package com.baidu.router.videoplayer.model;

public class DlnaFileModel extends VideolFileModel {

    private String renderName;
    /**
     * Quality code; DlnaControlerPresenter compares it with its AUTO_MODE (102) and writes back
     * the mode it settles on through setDLnaQulity.
     */
    private int dlnaQulity;
    /**
     * Subtitles count as shown until set otherwise.
     */
    private boolean isShowSubtitle = true;
    /**
     * Compared with VideoPlayerConstants.UNSYNC_DLNA_INFO to decide whether the presenter
     * refreshes and stops the renderer after selection.
     */
    private int needSyncDlnaInfo;

    public int getDlnaQulity() {
        return dlnaQulity;
    }

    public boolean getIsShowSubtitle() {
        return isShowSubtitle;
    }

    public int getNeedSyncDlnaInfo() {
        return needSyncDlnaInfo;
    }

    public String getRenderName() {
        return renderName;
    }

    public void setDLnaQulity(int quality) {
        dlnaQulity = quality;
    }

    public void setIsShowSubtitle(boolean b) {
        isShowSubtitle = b;
    }

    public void setNeedSyncDlnaInfo(int i) {
        needSyncDlnaInfo = i;
    }

    public void setRenderName(String renderName) {
        this.renderName = renderName;
    }

    @Override
    public String toString() {

        StringBuffer modelBuffer = new StringBuffer();
        // Null fields print as the text null through string concatenation.
        modelBuffer.append("mVideoPath: " + getOriginPath() + " mSmoothPath: " + getSmoothPath()
                + " mServerPath: " + getServerPath()
                + " mRenderName: " + getRenderName() + " mFsid" + getFsid()
                + " mSmoothMimeType: " + getSmoothMimeType() + " mOriginMimeType: "
                + getOriginMimeType() + " mScriptURL: " + getSubUrl()
                + "mScriptMimeType: " + getSubMimeType() + " mDlanModel: " + getModel()
                + " mVideoTitile: " + getTitle());
        return modelBuffer.toString();

    }
}
