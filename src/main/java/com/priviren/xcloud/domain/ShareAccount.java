/*
 * Groups the devices that one account shares, together with a flag saying whether any of them is
 * online. hasOnline is stored through its own setter and is not computed from the online flags of
 * the devices in shareDevList. Whoever fills the list must therefore keep the flag in step.
 */
package com.priviren.xcloud.domain;

import java.util.List;

public class ShareAccount extends Domain {

  private static final long serialVersionUID = 1L;
  private String shareUserAccount;//共享本人账号
  private List<ShareDev> shareDevList;//指定搞此账户名的所有共享文件
  private boolean hasOnline;//是否有在线
  
  /** 获取共享我的设备信息 */
  public List<ShareDev> getShareDevList() {
    return shareDevList;
  }
  /** 获取共享本人账号 */
  public String getShareUserAccount() {
    return shareUserAccount;
  }
  /** 是否有在线 */
  public boolean isHasOnline() {
    return hasOnline;
  }
  /** 是否有在线 */
  public void setHasOnline(boolean hasOnline) {
    this.hasOnline = hasOnline;
  }
  /** 共享我的设备信息 */
  public void setShareDevList(List<ShareDev> shareDevList) {
    this.shareDevList = shareDevList;
  }
  /** 本人账号 */
  public void setShareUserAccount(String shareUserAccount) {
    this.shareUserAccount = shareUserAccount;
  }
  @Override
  public String toString() {
    return "ShareAccount{" +
        "shareUserAccount='" + shareUserAccount + '\'' +
        ", shareDevList=" + shareDevList +
        ", hasOnline=" + hasOnline +
        '}';
  }
}
