package com.priviren.xcloud.domain;

public enum SelectDevByCodeResult {
  CODENOTEXIST,//分享码不存在
  GETFILEFAILED,//从对方设备获取文件失败（可能已停止共享）
  FILENOTEXIST,//文件不存在（文件已被删除或移动）
  DEVCONNECTFAILED,//无法连接设备
  DEVOFFLINE,//设备不在线
  SUCCESSED;
  /**
   * Enum constants are single shared instances, so sharePath and uuid are shared by every caller
   * holding the same constant. A later set overwrites an earlier one.
   */
  String sharePath;//要访问的文件路径
  String uuid;//设备的UUID
  /**
   * @return the sharePath
   */
  public String getSharePath() {
    return sharePath;
  }
  /**
   * @return the uuid
   */
  public String getUuid() {
    return uuid;
  }
  /**
   * @param sharePath the sharePath to set
   */
  public void setSharePath(String sharePath) {
    this.sharePath = sharePath;
  }
  /**
   * @param uuid the uuid to set
   */
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }
}
