package com.baidu.smarthome.communication.listener;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.model.CenterIDInfo;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.communication.model.SsidInfo;
import com.baidu.smarthome.smartmode.bean.OperateSmartModeResponse;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapabilityValue;

import java.util.List;

/**
 * Every callback defaults to doing nothing, so subclasses override only what they need. A request
 * reports its result through its own callback, or through onError on failure.
 */
public abstract class  CommonListener {

    /**
     * 获取智能家居的token
     * @param token     成功时返回
     */
    public void onGetToken(String token) {};
    /**
     * 获取绑定设备列表
     * @param deviceList    绑定设备列表
     */
    public void onGetBindedDeviceList(List<SmartDevice> deviceList) {};
    /**
     * 获取设备WiFi SSID信息
     * @param ssidInfo  SSID信息列表
     */
    public void onGetSsidInfo(List<SsidInfo> ssidInfo) {};
    /**
     * 向智能家居设备下发WiFi配置信息
     * @param success  bool值，true表示成功
     */
    public void onIdentify(boolean success) {};
    /**
     * 刷新设备列表
     * @param list  未绑定的设备列表，成功时返回
     */
    public void onBrowserDeviceList(List<SmartDevice> list) {};


    /**
     * 绑定
     * @param success bool值，true表示成功
     */
    public void onBindDevice(boolean success) {};

    /**
     * 解绑
     * @param success bool值，true表示成功
     */
    public void onUnBindDevice(boolean success) {};
    /**
     * 控制设备
     * @param success   bool值，true表示成功
     */
    public void controlDevice(boolean success) {};

    /**
     * 更新设备名称
     */
    public void onUpdateDeviceName() {};

    /**
     * 获取设备状态
     * @param allInfos  RealCapability信息列表，成功时返回
     */
    public void onGetDeviceStatus(List<RealCapabilityValue> allInfos) {};
    /**
     * 检查设备是否是内部设备
     * @param isLan  true表示内部网络
     */
    public void onCheckIsLan(boolean isLan) {};

    /**
     * Called when a request fails; the default implementation ignores the error.
     */
    public void onError(CommunicationError error) {};

    /**
     * 中心上传PushId和设备Id关系通用接口
     */
    public void onUploadPushid() {};

    /**
     * 获取中心Id
     * @param centerinfo 接口返回的中心信息
     */
    public void onGetCenterId(CenterIDInfo centerinfo) {};

    /**
     * 智能模式响应列表
     * @param smartModeRecipeList   智能模式响应列表
     */
    public void onGetSmartMode(List<SmartModeRecipe> smartModeRecipeList) {};

    /**
     * Receives the result of a smart mode operation; the default ignores it.
     */
    public void onOperateSmartMode(OperateSmartModeResponse response) {};
}
