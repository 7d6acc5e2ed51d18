/*
 * Minimal record pairing an integer status with a type string.
 */
package com.baidu.routerapi.model;

public class InitializedStatus {
	public int status;
	public String type;
}
