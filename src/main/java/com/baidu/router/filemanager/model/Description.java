/*
 * Holds a bduss string and a uid, and is nested in ResponseBody.
 */
package com.baidu.router.filemanager.model;

public class Description {
    public String bduss;
    public long uid;
}
