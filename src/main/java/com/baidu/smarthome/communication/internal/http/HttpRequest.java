/*
 * Describes one HTTP call: its method, URL, parameters and headers. For any method other than
 * POST, the constructor folds non-empty parameters into the URL query string and keeps an empty
 * array. As a result, only POST requests carry parameters for the client to put in a body. equals
 * and hashCode use all four fields, comparing parameters by array content.
 */
package com.baidu.smarthome.communication.internal.http;

import java.util.Arrays;
import java.util.Map;

public final class HttpRequest {
    private final RequestMethod            method;
    private final String                   url;
    private final HttpParameter[]          parameters;
    /**
     * 非POST请求的参数拼接到URL后，使用此空参数数组
     */
    private static final HttpParameter[]   EMPTY_PARAMETERS = new HttpParameter[0];
    private Map<String, String>            requestHeaders;

    public HttpRequest(RequestMethod method, String url, HttpParameter[] parameters, Map<String, String> requestHeaders) {
        this.method = method;
        // Example: a GET for base URL u with one parameter gets url u + "?" + its encoding, plus
        // an empty parameter array. With a null or empty array the URL is left untouched and the
        // array is kept as passed, even if null.
        if (this.method != RequestMethod.POST && parameters != null && parameters.length != 0) {
            String encodedParam = HttpParameter.encodeParameters(parameters);
            this.url = url + "?" + encodedParam;
            this.parameters = EMPTY_PARAMETERS;
        } else {
            this.url = url;
            this.parameters = parameters;
        }
        this.requestHeaders = requestHeaders;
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HttpRequest that = (HttpRequest) o;

        // Arrays.equals compares element by element, so requests built from equal but distinct
        // arrays are equal.
        if (!Arrays.equals(parameters, that.parameters))
            return false;
        if (requestHeaders != null ? !requestHeaders.equals(that.requestHeaders) : that.requestHeaders != null)
            return false;
        if (method != null ? !method.equals(that.method) : that.method != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = method != null ? method.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (parameters != null ? Arrays.hashCode(parameters) : 0);
        result = 31 * result + (requestHeaders != null ? requestHeaders.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HttpRequest{" + "requestMethod=" + method + ", url='" + url + '\'' + ", postParams="
                + (parameters == null ? null : Arrays.asList(parameters))
                + ", requestHeaders=" + requestHeaders + '}';
    }
}
