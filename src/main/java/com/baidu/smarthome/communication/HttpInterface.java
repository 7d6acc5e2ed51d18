package com.baidu.smarthome.communication;

import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;

import java.util.List;

/**
 * sync interface for all http request
 *
 */
public interface HttpInterface {

    /**
     * 收集手机PushId
     *
     * @param bduss  Bduss
     * @param pushId String
     * @return get result or error
     */
    public  ResultResponse<?> uploadPushid(String bduss, String pushId);


    /**
     * @param deviceUid  device uid
     * @return get result or error
     */
    ResultResponse<?> getCenterId(String deviceUid);


    /**
     * @param deviceUid    unique device id
     * @param deviceSecret device secret
     * @return get result or error
     */
    public ResultResponse<?> getLanToken(String accessToken, String deviceUid, String deviceSecret);

    /**
     * @param ip
     * @return get result or error
     */
    public ResultResponse<?> checkIsLan(String ip);

    /**
     * @param ip
     * @return get result or error
     */
    public ResultResponse<?> checkIsLanFast(String ip);

    /**
     * @param accessToken  accessToken
     * @param token        String
     * @param centerId     String
     * @param capabilityId int
     * @param deviceUid    String
     * @return get result or error
     */
    ResultResponse<?> controlDevice(String accessToken, String token, String controlToken, String centerId, int capabilityId, String deviceUid);


    /**
     *
     * @param access_token  accessToken      
     * @param deviceUid unique device id
 
     * @param deviceSecret
     *            device secret
     * @return get result or error
     */
    public ResultResponse<?> heartBeat(String access_token, String deviceUid, String deviceSecret);    
    
    /**
     * @param deviceUid    unique device id
     * @param pageSize     Integer
     * @param capalibityId String
     * @return get result or error
     */
    public ResultResponse<?> getBindedDeviceListWithState(String accessToken, String deviceUid, int pageSize, String capalibityId);

    /**
     * @param accessToken  accessToken
     * @param deviceUid    unique device id
     * @param deviceSecret
     * @param pageSize     Integer
     * @return get result or error
     */
    public ResultResponse<?> getDeviceStatus(String accessToken, String deviceUid, String deviceSecret, int pageSize, String capalibityId);

    /**
     * @return get result or error
     */
    public ResultResponse<?> getSSIDInfo(String accessToken, String deviceuuid, String oprcode, String deviceStatus);

    /**
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @return get result or error
     */
    public ResultResponse<?> bindDevice(String bduss, String cuid, String token);


    /**
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @return get result or error
     */
    public ResultResponse<?> unBindDevice(String bduss, String cuid, String token);

    /**
     * 浏览设备列表
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @return get result or error
     */
    public ResultResponse<?> browserDeviceList(String bduss, String cuid, String token,
                                               String centerusid);

    /**
     * 列举所有联动规则
     *
     * @param bduss Bduss
     * @param cuid  cuid
     * @param token token
     * @return get result or error
     */
    ResultResponse<?> getSmartMode(String bduss, String cuid, String token);

    /**
     * 更新联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @return get result or error
     */
    ResultResponse<?> updateSmartModeRules(String bduss, String cuid, String token, String centerusid, List<SmartModeRecipe> modeList);

    /**
     * 添加联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @return get result or error
     */
    ResultResponse<?> addSmartModeRules(String bduss, String cuid, String token, String centerusid, List<SmartModeInsert> recipeses);

    /**
     * 批量删除联动规则
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param centerusid String
     * @return get result or error
     */
    ResultResponse<?> deleteSmartModeRules(String bduss, String cuid, String token, String centerusid, List<String> recipes);

    /**
     * 改变智能情景的开关状态
     *
     * @param bduss      Bduss
     * @param cuid       cuid
     * @param token      token
     * @param hasSmartMode String
     * @param smartModeStatus      string
     * @return get result or error
     */
    ResultResponse<?> operateSmartMode(String bduss, String cuid, String token, String hasSmartMode, String smartModeStatus);


    /**
     * 获取绑定设备列表
     *
     * @param accessToken    授权时所获得的凭证
     * @param deviceUid  device uid
     * @param deviceSecret device secret
     * @param bduss      Bduss
     * @return get result or error
     */
    public ResultResponse<?> getBindedDeviceList(String accessToken, String deviceUid, String deviceSecret, String bduss);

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
     * @return get result or error
     */
    public ResultResponse<?> updateDeviceBasicInfo(String accessToken, String deviceUid, String deviceType, String bduss, String deviceName,
                                                    String dvcDescribe, String moduleList);

    /**
     * update device name
     *
     * @param accessToken access token
     * @param deviceUid   device id
     * @param bduss       identify user
     * @param deviceName  device name
     * @return get result or error
     */
    public ResultResponse<?> updateDeviceName(String accessToken, String deviceUid, String bduss, String deviceName);
}
