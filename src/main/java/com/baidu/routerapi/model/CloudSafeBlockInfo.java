/*
 * Plain record of one block event: a time, a URL and an integer type.
 */
package com.baidu.routerapi.model;

public class CloudSafeBlockInfo {
	public long time;
	public String url;
	public int type;
}
