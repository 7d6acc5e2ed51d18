/*
 * Links a user id to a device's unique number, with the table and column names used to store that
 * pair. toString also prints the id inherited from the superclass.
 */
package com.priviren.xcloud.domain;

public class SyncDevice extends Domain {

  /**
   * The USER_ID and DEVICE_UNIQUE_NUM columns match the two fields below.
   */
  public static final String TABLE_NAME = "t_sync_device";
  public static final String ID = "id";
  public static final String USER_ID = "user_id";
  public static final String DEVICE_UNIQUE_NUM = "device_unique_num";
  
  private long userId;
  private String deviceUniqueNum;
  
  public String getDeviceUniqueNum() {
    return deviceUniqueNum;
  }

  public long getUserId() {
    return userId;

  }

  public void setDeviceUniqueNum(String deviceUniqueNum) {
    this.deviceUniqueNum = deviceUniqueNum;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  @Override
  public String toString() {
    return "SyncDevice{" + 
            "id=" + id +
            "，userId=" + userId +
            ", deviceUniqueNum='" + deviceUniqueNum + '\'' +
            '}';
  }
}
