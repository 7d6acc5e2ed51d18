package com.baidu.routerapi;

import com.baidu.routerapi.model.QoSModeStatus;

/**
 * 可用于设置模式,如游戏优先,学习优先。设备测算，开启/关闭QoS
 */
public interface QoSModeListener {

    /**
     * 出错回调
     */
    void onError(RouterError error);

    /**
     * 开启/关闭QoS
     *
     * @param result {true :true 成功; false:失败}
     */
    void onSetQoSOnOff(boolean result);

    /**
     * 开始设备带宽测算
     *
     * @param result {true :true 成功; false:失败}
     */
    void onStartQoSMeasureBand(boolean result);

    /**
     * 获取QoS 模式
     *
     * @param result
     */
    void onGetCurrQoSStatus(QoSModeStatus result);

    // result 是一个boolean类型，true 表示成功，false表示失败。
    void onSetQoSMode(boolean result);

}
