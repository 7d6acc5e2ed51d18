/*
 * Contract for sending one HTTP request and releasing client resources.
 */
package com.baidu.routerapi.internal.http;

public interface HttpClient {
	public HttpResponse request(HttpRequest request);

	public void shutdown();
}
