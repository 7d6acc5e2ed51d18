/*
 * Links a user id to a directory path, with the table and column names used to store that pair.
 */
package com.priviren.xcloud.domain;

public class SyncDirectory extends Domain {

  /**
   * The USER_ID and SYNC_DIRECTORY columns match the two fields below.
   */
  public static final String TABLE_NAME = "t_sync_directory";
  public static final String ID = "id";
  public static final String USER_ID = "user_id";
  public static final String SYNC_DIRECTORY = "sync_directory";
  
  private long userId;
  private String syncDirectory;
  
  public String getSyncDirectory() {
    return syncDirectory;
  }

  public long getUserId() {
    return userId;

  }

  public void setSyncDirectory(String syncDirectory) {
    this.syncDirectory = syncDirectory;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  @Override
  public String toString() {
    // Unlike SyncDevice, this toString leaves out the inherited id.
    return "SyncDirectory{" + 
            "userId=" + userId +
            ", syncDirectory='" + syncDirectory + '\'' +
            '}';
  }
}
