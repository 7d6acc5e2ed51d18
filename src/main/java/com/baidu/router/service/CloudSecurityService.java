/*
 * Bound service that sends the three cloud-security requests to the router SDK asynchronously.
 * Each method gathers the same credentials: the device id from the login state machine, the admin
 * sign when admin info exists, and the account's BDUSS. It passes them to AsyncBaiduRouterFactory
 * with a callback wrapping the caller's listener. It returns a Request pairing the listener's
 * sequence number with the SDK's Future. Clients reach the service object through the binder
 * returned by onBind.
 */
package com.baidu.router.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.CloudSecDetails;
import com.baidu.router.model.CloudSecTotal;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.routerapi.AsyncBaiduRouterFactory;

import java.util.concurrent.Future;
import android.os.Binder;

public class CloudSecurityService extends Service implements IClundSecurityService {
 
  private final IBinder binder = new CloudSecurityBinder(this);
  
  @Override
  public Request enableCloudSafe(boolean enable, AbstractRequestListener<Boolean> listener) {
    LoginStateMachine machine = LoginStateMachine.getInstance();
    // getDeviceInfo is dereferenced without a check, so the state machine must hold device info
    // before any of these calls.
    String deviceId = machine.getDeviceInfo().getDeviceId();
    // The sign stays an empty string when no admin info is held, and the request is still sent.
    String sign = "";
    AdminData.AdminInfo adminInfo = machine.getAdminInfo();
    if (adminInfo != null) {
      sign = adminInfo.getSign();
    }
    EnableCloudSafeCallback callback = new EnableCloudSafeCallback(listener);
    Future future = AsyncBaiduRouterFactory.getInstance(
        RouterApplication.getInstance()).enableCloudSafe(deviceId, AccountUtils
        .getInstance().getBduss(), sign, enable, callback);
    // The Future lets the caller wait on or cancel the call; the sequence number lets it match
    // this Request to its listener.
    return new Request(listener.getSeqNumber(), future);
  }

  @Override
  public Request getCloudSafeBlockInfo(AbstractRequestListener<CloudSecDetails> listener) {
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    String sign = "";
    AdminData.AdminInfo adminInfo = machine.getAdminInfo();
    if (adminInfo != null) {
      sign = adminInfo.getSign();
    }
    CloudSafeBlockInfoCallback callback = new CloudSafeBlockInfoCallback(listener);
    Future future = AsyncBaiduRouterFactory.getInstance(
        RouterApplication.getInstance()).getCloudSafeBlockInfo(deviceId, AccountUtils
        .getInstance().getBduss(), sign, callback);
    return new Request(listener.getSeqNumber(), future);
  }

  @Override
  public Request getCloudSafeStatus(AbstractRequestListener<CloudSecTotal> listener) {
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    String sign = "";
    AdminData.AdminInfo adminInfo = machine.getAdminInfo();
    if (adminInfo != null) {
      sign = adminInfo.getSign();
    }
    CloudSafeStatusCallback callback = new CloudSafeStatusCallback(listener);
    Future future = AsyncBaiduRouterFactory.getInstance(
        RouterApplication.getInstance()).getCloudSafeStatus(deviceId, AccountUtils
        .getInstance().getBduss(), sign, callback);
    return new Request(listener.getSeqNumber(), future);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

    /**
     * Local binder that hands the bound client the service instance itself, so the client calls
     * its methods directly in the same process.
     */
    public static class CloudSecurityBinder extends Binder {
      final CloudSecurityService service;

      public CloudSecurityBinder(CloudSecurityService service) {
        this.service = service;
      }

      public CloudSecurityService getService() {
        return service;
      }
    }
}
