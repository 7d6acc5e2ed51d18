/*
 * Bound service that loads extension-app data for the UI. A local app list is read from the
 * "localExtApp" JSON asset on a single-thread executor. The full list, an app's detail, its
 * install status and the installed list come from the router SDK through the one
 * PluginRequestListener created in onCreate. Each public load call stores its DataLoadingListener
 * in dataListener, replacing the previous one, and dispatchDataReady or
 * notifyAllAvailableAppDataReady hand results to that latest listener. onCreate must run before
 * any load, because it creates the executor, the item collections and the SDK listener.
 */
package com.baidu.router.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.ExtAppEntity;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.model.json.ExtAppJson;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExtAppService extends Service {
  private ExecutorService executor;

  /**
   * Package-private state shared within this package: dispatchDataReady merges installedItems with
   * installedItemsById, and notifyAllAvailableAppDataReady sends allAvailableItems.
   */
  ArrayList<ExtAppListItem> installedItems;
  HashMap<Integer, ExtAppListItem> installedItemsById;
  ArrayList<ExtAppListItem> allAvailableItems;
  Handler mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
  DataLoadingListener dataListener;
  BitmapFactory.Options decodeOptions;
  public PluginRequestListener mPluginRequestListener;

  private final IBinder binder = new ExtAppBinder(this);

  /**
   * Marks bitmaps as xhdpi (320 dpi) and targets the screen density, so images decoded with these
   * options are scaled by screen dpi / 320. For example, a 100 px wide image becomes 150 px on a
   * 480 dpi screen.
   */
  private void initDecodeOptions() {
    DisplayMetrics metrics = RouterApplication.getInstance().getResources().getDisplayMetrics();
    decodeOptions = new BitmapFactory.Options();
    decodeOptions.inDensity = DisplayMetrics.DENSITY_XHIGH;
    decodeOptions.inTargetDensity = metrics.densityDpi;
    decodeOptions.inScreenDensity = metrics.densityDpi;
  }

  private void loadLocalInstalledApps() {
    LocalExtAppLoadTask task = new LocalExtAppLoadTask(this);
    executor.submit(task);
  }

  final void requestInstalledPlugins() {
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    // The admin sign is sent only after admin login; otherwise an empty sign is passed.
    String sign = machine.isAdminLogin() ? machine.getAdminInfo().getSign() : "";
    AsyncBaiduRouterFactory.getInstance(
        RouterApplication.getInstance()).getInstalledPlugins(deviceId,
        AccountUtils.getInstance().getBduss(), sign, this.mPluginRequestListener);
  }

  final List<ExtAppEntity> loadLocalExtApps() {
    Gson gson = new Gson();
    List<ExtAppJson> extAppJsons = null;
    InputStream is = null;
    try {
      is = getResources().getAssets().open("localExtApp");
      Reader reader = new InputStreamReader(is);
      extAppJsons = (List<ExtAppJson>)gson.fromJson(reader, new ExtAppListTypeToken(this).getType());
      RouterLog.d("ExtAppService", "extAppJsons size = " + extAppJsons.size());
    } catch (IOException e) {
      RouterLog.e("ExtAppService", "getLocalExtApps: io exception for " + e.getMessage());
    } finally {
      if (is != null) {
        try {
          // The close sits in finally so the asset stream is released on success and on failure; a
          // failing close is only logged.
          is.close();
        } catch (IOException e) {
          RouterLog.e("ExtAppService", "getLocalExtApps: close failed for " + e.getMessage());
        }
      }
    }
    List<ExtAppEntity> extAppEntities = new ArrayList<ExtAppEntity>();
    if (extAppJsons != null) {
      for(ExtAppJson json : extAppJsons) {
        extAppEntities.add(new ExtAppEntity(json));
      }
    }

    return extAppEntities;
  }

  /**
   * Builds a new list with the list items first, then the map values, whose order follows the
   * HashMap and is unspecified. With no listener, nothing is built.
   */
  final void dispatchDataReady() {
    if (dataListener != null) {
      ArrayList<ExtAppListItem> allInstalledItems = new ArrayList<ExtAppListItem>();
      allInstalledItems.addAll(installedItems);
      allInstalledItems.addAll(installedItemsById.values());
      dataListener.onDataSetReady(RequestResult.SUCCESS, allInstalledItems);
    }
  }

  public void loadAllAvaliableExtApps(DataLoadingListener listener) {
    dataListener = listener;
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    String sign = machine.isAdminLogin() ? machine.getAdminInfo().getSign() : "";
    // Requests the plugin list with the fixed arguments 0 and 15.
    AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
        .getPluginList(deviceId, AccountUtils.getInstance().getBduss(), sign,
        0, 15, mPluginRequestListener);
  }

  public void loadExtAppDetail(int appId, DataLoadingListener listener) {
    dataListener = listener;
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    String sign = machine.isAdminLogin() ? machine.getAdminInfo().getSign() : "";
    AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
        .getPluginDetail(deviceId, AccountUtils.getInstance().getBduss(), sign,
        appId, mPluginRequestListener);
  }

  public void loadExtAppInstallStatus(int appId, DataLoadingListener listener) {
    dataListener = listener;
    LoginStateMachine machine = LoginStateMachine.getInstance();
    String deviceId = machine.getDeviceInfo().getDeviceId();
    String sign = machine.isAdminLogin() ? machine.getAdminInfo().getSign() : "";
    AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance())
        .getInstallStatus(deviceId, AccountUtils.getInstance().getBduss(), sign,
        appId, mPluginRequestListener);
  }

  public void loadInstalledExtAppsWithLocal(DataLoadingListener listener) {
    dataListener = listener;
    // Submitted to the single-thread executor, so repeated local loads run one after another in
    // call order.
    loadLocalInstalledApps();
  }

  protected void notifyAllAvailableAppDataReady() {
    if (dataListener != null) {
      dataListener.onDataSetReady(RequestResult.SUCCESS, allAvailableItems);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @SuppressLint("UseSparseArrays")
  @Override
  public void onCreate() {
    super.onCreate();
    executor = Executors.newSingleThreadExecutor();
    installedItems = new ArrayList<ExtAppListItem>();
    installedItemsById = new HashMap<Integer, ExtAppListItem>();
    allAvailableItems = new ArrayList<ExtAppListItem>();
    mPluginRequestListener = new PluginRequestListener(this);
    initDecodeOptions();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // shutdownNow interrupts a running load and drops queued ones; the executor rejects loads
    // submitted after this.
    executor.shutdownNow();
  }

  /**
   * One callback type for every load; data carries whatever that load produced.
   */
  public interface DataLoadingListener {
    void onDataSetReady(RequestResult requestResult, Object data);
  }

  public static class ExtAppBinder extends Binder {
    final ExtAppService service;

    public ExtAppBinder(ExtAppService service) {
      this.service = service;
    }

    public ExtAppService getService() {
      return service;
    }
  }

}
