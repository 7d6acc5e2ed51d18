/*
 * Holds the user's sync and login preferences, plus the table and column names they are stored
 * under. A new instance takes its Wi-Fi-only and charge-only defaults from Global; every other
 * flag starts false and observerPath starts null. clone returns a Setting, or null if cloning is
 * refused.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.Global;

public class Setting extends Domain {

  private static final long serialVersionUID = 1L;
  /**
   * Table and column names used when settings are stored.
   */
  public static final String TABLE_NAME = "t_setting";
  public static final String ID = "id";
  public static final String PHOTO_PASS = "photo_pass";
  public static final String ONLY_WIFI = "only_wifi";
  public static final String REMEMBER_LOGIN = "remember_login";
  public static final String OBSERVER_PATH = "observer_path";
  public static final String WIFI_AUTOSYNC = "wifi_autosync";
  public static final String CHARGE_ONLY = "charge_only";
  public static final String CHARGE_OPEN_SYNC = "charge_open_sync";
  private boolean photoPass;
  private boolean onlyWifi;//是否只有WIFI同步
  private boolean rememberLogin;//记住密码
  private String observerPath;
  private boolean isChangeOpenSync;
  private boolean isChargeOnly;//只有充电同步
  private boolean isWifiAutoSync;

  public Setting() {
    super();
    // The defaults are read from the Global singleton when the object is created. A later change
    // to those defaults affects only Settings created afterwards.
    this.onlyWifi = Global.getInstance().isOnlyWifiTransferDefault();
    this.isChargeOnly = Global.getInstance().isChargeOnlyDefault();
  }

  /**
   * Narrows the return type to Setting, so callers need no cast. It returns null if the superclass
   * refuses to clone.
   */
  @Override
  public Setting clone() {
    Setting setting = null;
    try {
      setting = (Setting) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return setting;
  }

  public String getObserverPath() {
    return observerPath;
  }

  public boolean isChangeOpenSync() {
    return isChangeOpenSync;
  }

  public boolean isChargeOnly() {
    return isChargeOnly;
  }

  public boolean isOnlyWifi() {
    return onlyWifi;
  }

  public boolean isPhotoPass() {
    return photoPass;
  }

  public boolean isRememberLogin() {
    return rememberLogin;
  }

  public boolean isWifiAutoSync() {
    return isWifiAutoSync;
  }

  public void setChangeOpenSync(boolean isChangeOpenSync) {
    this.isChangeOpenSync = isChangeOpenSync;
  }

  public void setChargeOnly(boolean isChargeOnly) {
    this.isChargeOnly = isChargeOnly;
  }

  public void setObserverPath(String observerPath) {
    this.observerPath = observerPath;
  }

  public void setOnlyWifi(boolean onlyWifi) {
    this.onlyWifi = onlyWifi;
  }

  public void setPhotoPass(boolean photoPass) {
    this.photoPass = photoPass;
  }

  public void setRememberLogin(boolean rememberLogin) {
    this.rememberLogin = rememberLogin;
  }

  public void setWifiAutoSync(boolean isWifiAutoSync) {
    this.isWifiAutoSync = isWifiAutoSync;
  }

  @Override
  public String toString() {
    // The id field is inherited from the superclass.
    return "Setting{" +
        "id=" + id +
        ", photoPass=" + photoPass +
        ", onlyWifi=" + onlyWifi +
        ", rememberLogin=" + rememberLogin +
        ", observerPath='" + observerPath + '\'' +
        ", isChangeOpenSync=" + isChangeOpenSync +
        ", isChargeOnly=" + isChargeOnly +
        ", isWifiAutoSync=" + isWifiAutoSync +
        '}';
  }
}
