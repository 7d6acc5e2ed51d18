/*
 * Describes one HTTP request by method, URL, parameters and headers. For any method other than
 * POST, non-empty parameters are encoded into the URL's query string and the stored list is
 * emptied. POST keeps them for the client to send as the body. `equals` and `hashCode` cover all
 * four fields.
 */
package com.baidu.routerapi.internal.http;

import java.util.Arrays;
import java.util.Map;

public final class HttpRequest {

	private final RequestMethod method;
	private final String url;
	private final HttpParameter[] parameters;
	/**
	 * The caller's map is stored by reference.
	 */
	private Map<String, String> requestHeaders;
	/**
	 * One shared empty array, so requests whose parameters went into the URL compare equal on this
	 * field.
	 */
	private static final HttpParameter[] NO_PARAMETERS = new HttpParameter[0];

	public HttpRequest(RequestMethod method, String url, HttpParameter[] parameters, Map<String, String> requestHeaders) {
		this.method = method;
		// For example, a GET to "/a" with one parameter stores "/a?" plus the encoded parameter,
		// with an empty parameter array. A POST or an empty parameter list keeps both as given,
		// including `null`.
		if ((method == RequestMethod.POST) || (parameters == null) || (parameters.length == 0)) {
			this.url = url;
			this.parameters = parameters;
		} else {
			// add query parameters
			StringBuilder urlBuf = new StringBuilder(String.valueOf(url)).append("?").append(HttpParameter.encodeParameters(parameters));
			this.url = urlBuf.toString();
			this.parameters = NO_PARAMETERS;
		}
		this.requestHeaders = requestHeaders;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HttpRequest that = (HttpRequest) o;

		// Compares the parameters element by element, matching the use of `Arrays.hashCode` below.
		if (!Arrays.equals(parameters, that.parameters)) return false;
		if (requestHeaders != null ? !requestHeaders.equals(that.requestHeaders) : that.requestHeaders != null)
			return false;
		if (method != null ? !method.equals(that.method) : that.method != null) return false;
		if (url != null ? !url.equals(that.url) : that.url != null) return false;

		return true;
	}

	public RequestMethod getMethod() {
		return method;
	}

	public HttpParameter[] getParameters() {
		return parameters;
	}

	public Map<String, String> getRequestHeaders() {
		return requestHeaders;
	}

	public String getURL() {
		return url;
	}

	@Override public int hashCode() {
		int result = method != null ? method.hashCode() : 0;
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (parameters != null ? Arrays.hashCode(parameters) : 0);
		result = 31 * result + (requestHeaders != null ? requestHeaders.hashCode() : 0);
		return result;
	}

	@Override public String toString() {
		return "HttpRequest{" +
				"requestMethod=" + method +
				", url='" + url + '\'' +
				", postParams=" + (parameters == null ? null : Arrays.asList(parameters)) +
				", requestHeaders=" + requestHeaders +
				'}';
	}

}
