/*
 * Implements the asynchronous interface by wrapping each request in a task object and handing it
 * to a TaskDispatcher, returning the Future the dispatcher gives back. Tasks are built with this
 * instance as their first argument, so they can reach the package-private httpInterface, taken
 * from the HttpInterfaceFactory singleton, and the routerDevId set through setRouterDevId. Every
 * dispatching method goes through getDispatcher rather than the field directly.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.DispatcherFactory;
import com.baidu.smarthome.communication.internal.task.TaskDispatcher;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class AsyncHttpInterfaceImpl implements AsyncHttpInterface {

    public static final String TAG = "AsyncSmartDeviceImpl";

    /**
     * Kept in an AtomicReference so a value stored by setRouterDevId on one thread is visible to
     * any thread that later reads it; it starts out null.
     */
    final AtomicReference<String> routerDevId = new AtomicReference<String>();

    /**
     * Created when the object is built; each AsyncHttpInterfaceImpl holds its own dispatcher
     * field.
     */
    private TaskDispatcher dispatcher = DispatcherFactory.getNewInstance();

    /**
     * Returns the dispatcher, first creating one from DispatcherFactory if the field is null, so
     * dispatching methods always have a dispatcher to call.
     */
    private TaskDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = DispatcherFactory.getNewInstance();
        }
        return dispatcher;
    }

    /**
     * Set in the constructor from HttpInterfaceFactory, which caches one instance, so every
     * AsyncHttpInterfaceImpl shares the same synchronous HttpInterface.
     */
    HttpInterface httpInterface = null;

    public AsyncHttpInterfaceImpl() {
        // The constructor only fetches the shared HttpInterface; the dispatcher is already set by
        // its field initializer.
        httpInterface = HttpInterfaceFactory.getInstance();
    }

    /**
     * Overwrites any earlier id; null is stored as given.
     */
    @Override
    public void setRouterDevId(String id) {
        this.routerDevId.set(id);
    }


    /**
     * Builds the task from this instance and the arguments, then returns the dispatcher's Future;
     * the other dispatching methods below follow the same two steps.
     */
    @Override
    public Future<?> uploadPushid(String bduss, String pushId, CommonListener listener) {
        UploadPushidTask asyncHttpTask =
                new UploadPushidTask(this, bduss, pushId, listener);
        // The Future is whatever the dispatcher returns; this method adds no waiting or error
        // handling of its own.
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> getCenterId(String deviceUid, CommonListener listener) {
        GetCenterIdTask asyncHttpTask =
                new GetCenterIdTask(this, deviceUid, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    /**
     * The access token, device id and secret go to the task in the order received.
     */
    @Override
    public Future<?> getLanToken(String accessToken, String deviceUid, String deviceSecret, CommonListener listener) {
        GetTokenTask asyncHttpTask =
                new GetTokenTask(this, accessToken, deviceUid, deviceSecret, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> checkIsLan(String ip, CommonListener listener) {
        CheckIsLanTask asyncHttpTask =
                new CheckIsLanTask(this, ip, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> controlDevice(String accessToken, String token, String controlToken, String centerId, int capabilityId, String deviceUid, CommonListener listener) {
        ControlDeviceTask asyncHttpTask =
                new ControlDeviceTask(this, accessToken, token, centerId, capabilityId, deviceUid, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> heartBeat(String access_token, String deviceUid, String bduss, CommonListener listener) {
        return null;
    }

    @Override
    public Future<?> getBindedDeviceListWithState(String accessToken, String deviceUid, int pageSize, String capalibityId, CommonListener listener) {
        return null;
    }

    @Override
    public Future<?> getDeviceStatus(String accessToken, String deviceUid, String bduss, int pageSize, String capalibityId, CommonListener listener) {
        GetDeviceStatusTask asyncHttpTask =
                new GetDeviceStatusTask(this, accessToken, deviceUid, bduss, pageSize, capalibityId, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> getSSIDInfo(String accessToken, String deviceuuid, String oprcode, String deviceStatus, CommonListener listener) {
        // Forwards the access token, device id, operation code and status string unchanged.
        GetSsidInfoTask asyncHttpTask =
                new GetSsidInfoTask(this, accessToken, deviceuuid, oprcode, deviceStatus, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public  Future<?> bindDevice(String bduss, String cuid, String token, CommonListener listener) {
        // bindDevice and unBindDevice build their tasks from the same three credentials plus the
        // listener.
        BindDeviceTask asyncHttpTask =
                new BindDeviceTask(this, bduss, cuid, token, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> unBindDevice(String bduss, String cuid, String token, CommonListener listener) {
        UnBindDeviceTask asyncHttpTask =
                new UnBindDeviceTask(this, bduss, cuid, token, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> browserDeviceList(String bduss, String cuid, String token, String centerusid, CommonListener listener) {
        BrowseDeviceListTask asyncHttpTask =
                new BrowseDeviceListTask(this, bduss, cuid, token, centerusid, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    /**
     * Only the listener reaches the task; bduss, cuid and token are not forwarded.
     */
    @Override
    public Future<?> getSmartMode(String bduss, String cuid, String token,
                                   CommonListener listener) {
        GetSmartModeTask asyncHttpTask =
                new GetSmartModeTask(this, listener);
        return  getDispatcher().dispatch(asyncHttpTask);

    }

    /**
     * Like the add and delete variants below, only centerusid and the rule list are passed on;
     * bduss, cuid and token are not.
     */
    @Override
    public Future<?> updateSmartModeRules(String bduss, String cuid, String token, String centerusid, List<SmartModeRecipe> recipes, CommonListener listener) {
        UpdateSmartModeRulesTask asyncHttpTask =
                new UpdateSmartModeRulesTask(this, centerusid, recipes, listener);
        return  getDispatcher().dispatch(asyncHttpTask);    }

    @Override
    public Future<?> addSmartModeRules(String bduss, String cuid, String token, String centerusid, List<SmartModeInsert> recipes, CommonListener listener) {
        AddSmartModeRulesTask asyncHttpTask =
                new AddSmartModeRulesTask(this, centerusid, recipes, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    @Override
    public Future<?> deleteSmartModeRules(String bduss, String cuid, String token, String centerusid, List<String> recipes, CommonListener listener) {
        DeleteSmartModeRulesTask asyncHttpTask =
                new DeleteSmartModeRulesTask(this, centerusid, recipes, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    /**
     * Passes only the two status strings and the listener to the task.
     */
    @Override
    public Future<?> operateSmartMode(String bduss, String cuid, String token, String hasSmartMode, String smartModeStatus, CommonListener listener) {
        OperateSmartModeTask asyncHttpTask =
                new OperateSmartModeTask(this, hasSmartMode, smartModeStatus, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

    /**
     * Not declared in AsyncHttpInterface, so callers must hold the concrete type to call it.
     */
    public Future<?> getBindedDeviceList(String accessToken, String deviceUid, String deviceSecret, String userId, CommonListener listener) {
        GetBindedDeviceListTask asyncHttpTask =
                new GetBindedDeviceListTask(this, accessToken, deviceUid, deviceSecret, userId, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }
    @Override
    public Future<?> updateDeviceBasicInfo(String accessToken, String deviceUid, int deviceType, String bduss, String deviceName, String dvcDescribe, String moduleList, CommonListener listener) {
        return null;
    }

    /**
     * Forwards all four strings, in the same order, to the task.
     */
    @Override
    public Future<?> updateDeviceName(String accessToken, String deviceUid, String bduss, String deviceName, CommonListener listener) {
        UpdateDeviceNameTask asyncHttpTask =
                new UpdateDeviceNameTask(this, accessToken, deviceUid, bduss, deviceName, listener);
        return  getDispatcher().dispatch(asyncHttpTask);
    }

}
