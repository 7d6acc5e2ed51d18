/*
 * Plain holder for a numeric error code and a message, with public fields.
 */
package com.baidu.routerapi.internal.http;

public class HttpError {

	public int error_code;
	public String error_msg;
}
