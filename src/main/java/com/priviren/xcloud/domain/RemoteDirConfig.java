/*
 * Maps default-directory keys to this device's configured paths. The map starts empty, and a
 * lookup with an unknown key returns null.
 */
package com.priviren.xcloud.domain;

import java.util.HashMap;
import java.util.Map;

public class RemoteDirConfig extends Domain {

  private static final long serialVersionUID = 1L;
  
  private Map<String, String> dirConfigMap;// 该设备的默认路径设置

  public RemoteDirConfig() {
    dirConfigMap = new HashMap<String, String>();
  }

  public String getDirByDefaultDirKey(String defaultDirKey) {
    return dirConfigMap.get(defaultDirKey);
  }
}
