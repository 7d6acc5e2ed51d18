/*
 * Holds a camera profile: an audio value, the current profile number, sensor info and a list of
 * stream info entries. It extends Domain rather than RouterBaseResponse, so it carries no success
 * or error fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.Domain;

import java.util.List;

public class RouterDragonEyeProfileInfo extends Domain {
    private static final long serialVersionUID = 1L;
    /**
     * Both ints start at 0, and the class gives no meaning to particular values.
     */
    private int audio;
    private int curProfile;
    private RouterDragonEyeSensorsInfo routerDragonEyeSensorsInfo;
    private List<RouterDragonEyeStreamInfo> routerDragonEyeStreamInfoList;

    public int getAudio() {
        return this.audio;
    }

    public int getCurProfile() {
        return this.curProfile;
    }

    public RouterDragonEyeSensorsInfo getRouterDragonEyeSensorsInfo() {
        return this.routerDragonEyeSensorsInfo;
    }

    public List<RouterDragonEyeStreamInfo> getRouterDragonEyeStreamInfoList() {
        return this.routerDragonEyeStreamInfoList;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setCurProfile(int curProfile) {
        this.curProfile = curProfile;
    }

    public void setRouterDragonEyeSensorsInfo(RouterDragonEyeSensorsInfo routerDragonEyeSensorsInfo) {
        this.routerDragonEyeSensorsInfo = routerDragonEyeSensorsInfo;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setRouterDragonEyeStreamInfoList(List<RouterDragonEyeStreamInfo> routerDragonEyeStreamInfoList) {
        this.routerDragonEyeStreamInfoList = routerDragonEyeStreamInfoList;
    }
}
