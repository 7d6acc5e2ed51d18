/*
 * Holds one request parameter and turns an array of them into a query or form body; each name and
 * value passes through HttpClientImpl.encode, pairs are joined with & in array order, and equals
 * and hashCode compare by name and value.
 */
package com.baidu.routerapi.internal.http;

/**
 * One name/value pair of a request; encodeParameters joins them as a form-urlencoded string.
 */
public class HttpParameter {
    private final String name;
    private final String value;

    public HttpParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static String encodeParameters(HttpParameter[] parameters) {
        StringBuilder buf = new StringBuilder();
        // A null array gives an empty string rather than failing.
        if (parameters == null) {
            return buf.toString();
        }
        for (int i = 0; i < parameters.length; i++) {
            if (i != 0) {
                buf.append("&");
            }
            buf.append(HttpClientImpl.encode(parameters[i].name)).append("=");
            // A null value still writes the name and =, so for plain names [a=1, b=null] becomes
            // a=1&b=.
            if (parameters[i].value != null) {
                buf.append(HttpClientImpl.encode(parameters[i].value));
            }
        }
        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpParameter)) {
            return false;
        }
        HttpParameter that = (HttpParameter) o;
        return name.equals(that.name) && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
