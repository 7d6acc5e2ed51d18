package com.baidu.smarthome.communication.internal.http;

/**
 * Marks HttpClientImpl as the client that checks HTTP status codes.
 */
public interface HttpResponseCode {
}
