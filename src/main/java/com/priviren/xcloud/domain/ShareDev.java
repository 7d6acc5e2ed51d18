/*
 * Describes one device that shares files: the sharing account, the device's description and UUID,
 * its online flag and its shared files. The fields are package-private, so classes in this package
 * can read or write them directly as well as through the accessors.
 */
package com.priviren.xcloud.domain;

import java.util.List;

/** 
 * 共享设备
 */
public class ShareDev extends Domain {

  private static final long serialVersionUID = 1L;

  /** 分享者帐号 */
  String shareSrcUserName;
  /** 分享设备的描述 */
  String sharedDeviceDesc;
  /** 分享设备的UUID */
  String sharedDeviceUUID;
  /** 分享文件列表 */
  List<ShareFileInfo> fileInfoList;
  /** 是否在线 */
  boolean isOnline;
  
  public List<ShareFileInfo> getFileInfoList() {
    return fileInfoList;
  }
  public String getShareSrcUserName() {
    return shareSrcUserName;
  }
  public String getSharedDeviceDesc() {
    return sharedDeviceDesc;
  }
  public String getSharedDeviceUUID() {
    return sharedDeviceUUID;
  }
  public boolean isOnline() {
    return isOnline;
  }
  /**
   * The caller's list reference is stored as given, so later changes to that list show through
   * getFileInfoList.
   */
  public void setFileInfoList(List<ShareFileInfo> fileInfoList) {
    this.fileInfoList = fileInfoList;
  }
  public void setOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }
  public void setShareSrcUserName(String shareSrcUserName) {
    this.shareSrcUserName = shareSrcUserName;
  }
  public void setSharedDeviceDesc(String sharedDeviceDesc) {
    this.sharedDeviceDesc = sharedDeviceDesc;
  }
  public void setSharedDeviceUUID(String sharedDeviceUUID) {
    this.sharedDeviceUUID = sharedDeviceUUID;
  }
}
