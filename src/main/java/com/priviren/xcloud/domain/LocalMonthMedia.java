/*
 * Holds one month's group of local files: a month label, a file count, the file list and selection
 * flags. It also holds a numeric year and month derived from a creation date. The year and month
 * values are changed only by setCreateDate, so callers set the date rather than the numbers.
 */
package com.priviren.xcloud.domain;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 
 * 本地月度媒体文件
 */
public class LocalMonthMedia extends Domain {

  private static final long serialVersionUID = 1L;
  @SuppressLint("SimpleDateFormat")
  static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
  private String month;
  private int count;
  private boolean isChecked = false;
  private Date createDate;
  private List<LocalFile> localFileList;
  private boolean isLastWeek = false;// 是否是最近week
  private int monthValue;
  private int yearValue;

  public LocalMonthMedia() {
    super();
  }

  /** 月 */
  private void setMonthValue(int monthValue) {
    this.monthValue = monthValue;
  }

  /** 年 */
  private void setYearValue(int yearValue) {
    this.yearValue = yearValue;
  }

  /**
   * Casts the superclass copy to this type. If cloning is refused, it prints the trace and returns
   * null, so callers must handle a null result.
   */
  @Override
  public Object clone() {
    LocalMonthMedia mm = null;
    try {
      mm = (LocalMonthMedia) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return mm;
  }

  public int getCount() {
    return count;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public List<LocalFile> getLocalFileList() {
    return localFileList;
  }

  public String getMonth() {
    return month;
  }

  /** 月 */
  public int getMonthValue() {
    return monthValue;
  }

  /** 年 */
  public int getYearValue() {
    return yearValue;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isLastWeek() {
    return isLastWeek;
  }

  public void setChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
    // A null date is stored as null, but the previous year and month values are kept.
    if (createDate != null) {
      try {
        // For a date in March 2021 the text is "2021-03", which splits into "2021" and "03" and
        // parses to year 2021 and month 3.
        String time = sdf.format(createDate);
        String[] arr = time.split("-");
        setYearValue(Integer.parseInt(arr[0]));
        setMonthValue(Integer.parseInt(arr[1]));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void setLastWeek(boolean isLastWeek) {
    this.isLastWeek = isLastWeek;
  }

  public void setLocalFileList(List<LocalFile> localFileList) {
    this.localFileList = localFileList;
  }

  public void setMonth(String month) {
    this.month = month;
  }

  @Override
  public String toString() {
    return "LocalMonthMedia [month=" + month + ", count=" + count + ", isChecked=" + isChecked
        + ", createDate=" + createDate + ", localFileList=" + localFileList + ", isLastWeek="
        + isLastWeek + ", monthValue=" + monthValue + ", yearValue=" + yearValue + "]";
  }

}
