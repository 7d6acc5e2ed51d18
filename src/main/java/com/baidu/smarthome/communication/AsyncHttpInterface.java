package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Asynchronous counterpart of HttpInterface. Each request method does not return the result
 * itself: it returns a Future for the queued request, and the result or a CommunicationError
 * reaches the caller through the CommonListener. Get the shared instance from
 * AsyncHttpInterfaceFactory.getInstance() so all callers use one set of state. Parameters follow
 * the matching HttpInterface method, so a change to a request's inputs needs the same change in
 * both interfaces and in the task built for it.
 */
public interface AsyncHttpInterface {

    /**
     * Records the router device id on this instance. It sends no request and takes no listener, so
     * it can be called at any time, including before the first request. AsyncHttpInterfaceImpl
     * keeps the value in an AtomicReference, so it may be set from one thread and read from
     * another.
     */
    void  setRouterDevId(String devId);

    /**
     * 收集手机PushId
     *
     * @param bduss  Bduss
     * @param pushId String
     * @param listener   异步回调
     * @return Future
     */
     Future<?> uploadPushid(String bduss, String pushId, CommonListener listener);

    /**
     * @param deviceUid    device uid
     * @param listener     异步回调
     * @return Future
     */
    Future<?> getCenterId(String deviceUid,CommonListener listener);

    /**
     * @param deviceUid    unique device id
     * @param deviceSecret device secret
     * @param listener     异步回调
     * @return Future
     */
    Future<?> getLanToken(String accessToken, String deviceUid, String deviceSecret, CommonListener listener);

    /**
     * @param ip
     * @param listener 异步回调
     * @return Future
     */
    Future<?> checkIsLan(String ip, CommonListener listener);
    /**
     * @param token        String
     * @param centerId     String
     * @param capabilityId int
     * @param deviceUid    String
     * @param listener     异步回调
     * @return Future
     */
     Future<?> controlDevice(String accessToken, String token, String controlToken, String centerId, int capabilityId, String deviceUid, CommonListener listener);

    /**
     * 
     *  @param deviceUid unique device id

     * @param deviceSecret
     *            device secret
     * @param listener
     *            listener for response     
     * @return Future
     * 
     * */
     Future<?> heartBeat(String access_token, String deviceUid, String deviceSecret, CommonListener listener);
    /**
     * @param deviceUid
     *            unique device id
     * @param pageSize
     *            Integer
     * @param capalibityId
     *            String
     * @param listener
     *            callback listener
     * @return handle future
     */
     Future<?> getBindedDeviceListWithState(String accessToken, String deviceUid, int pageSize, String capalibityId,
                                             CommonListener listener);
    /**
     * @param deviceUid unique device id
     * @param pageSize  Integer
     * @param listener  callback listener
     * @return handle future
     */
     Future<?> getDeviceStatus(String accessToken, String deviceUid, String bduss, int pageSize, String capalibityId,
                                CommonListener listener);

    /**
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> getSSIDInfo(String accessToken, String deviceuuid, String oprcode, String deviceStatus, CommonListener listener);

    /**
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param listener 异步回调
     * @return handle future
     */
    Future<?> bindDevice(String bduss, String cuid, String token, CommonListener listener);

    /**
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param listener 异步回调
     * @return handle future
     */
    Future<?> unBindDevice(String bduss, String cuid, String token, CommonListener listener);

    /**
     * 浏览设备列表
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> browserDeviceList(String bduss, String cuid, String token, String centerusid, CommonListener listener);

    /**
     * 列举所有联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> getSmartMode(String bduss, String cuid, String token,
                             CommonListener listener);

    /**
     * 更新联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> updateSmartModeRules(String bduss, String cuid, String token, String centerusid,
                                     List<SmartModeRecipe> recipes, CommonListener listener);

    /**
     * 添加联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> addSmartModeRules(String bduss, String cuid, String token, String centerusid,
                                 List<SmartModeInsert> recipes, CommonListener listener);

    /**
     * 批量删除联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> deleteSmartModeRules(String bduss, String cuid, String token, String centerusid,
                                     List<String> recipes, CommonListener listener);

    /**
     * 改变智能情景的开关状态
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param hasSmartMode String
     * @param smartModeStatus      string
     * @param listener 异步回调
     * @return handle future
     */
     Future<?> operateSmartMode(String bduss, String cuid, String token, String hasSmartMode,
                                 String smartModeStatus, CommonListener listener);

    /**
     * update device basic info
     *
     * @param accessToken access token
     * @param deviceUid   device id
     * @param deviceType  device type
     * @param bduss       identify user
     * @param deviceName  device name
     * @param dvcDescribe device describe
     * @param moduleList  String
     * @param listener    异步回调
     * @return handle future
     */
     Future<?> updateDeviceBasicInfo(String accessToken, String deviceUid, int deviceType,
                                      String bduss, String deviceName, String dvcDescribe,
                                      String moduleList, CommonListener  listener);

    /**
     * @param accessToken access token
     * @param deviceUid   device id
     * @param bduss       identify user
     * @param deviceName  device name
     * @param listener    异步回调
     * @return handle future
     */
    Future<?> updateDeviceName(String accessToken, String deviceUid, String bduss, String deviceName,
                                CommonListener listener);
}
