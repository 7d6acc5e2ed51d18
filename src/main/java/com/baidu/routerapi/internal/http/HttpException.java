/*
 * Unchecked exception carrying an integer error code along with the message and cause.
 */
package com.baidu.routerapi.internal.http;

public class HttpException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays -1 when the two-argument constructor is used.
	 */
	private int errorCode = -1;

	public HttpException(String message, int errorCode, Throwable cause) {
		this(message, cause);
		this.errorCode = errorCode;
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
