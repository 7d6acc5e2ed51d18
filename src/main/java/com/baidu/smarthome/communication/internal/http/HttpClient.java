/*
 * Minimal contract: send one HttpRequest and receive its HttpResponse.
 */
package com.baidu.smarthome.communication.internal.http;

public interface HttpClient {

    HttpResponse request(HttpRequest req);

    void shutdown();
}
