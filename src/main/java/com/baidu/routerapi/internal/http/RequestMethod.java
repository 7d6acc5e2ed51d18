/*
 * Fixed set of HTTP method values. The class is final and its constructor is private, so the five
 * constants are its only instances. equals and hashCode go by the method name, and name returns
 * the verb, so GET.name() gives "GET".
 */
package com.baidu.routerapi.internal.http;

import java.util.HashMap;
import java.util.Map;

public final class RequestMethod {

    /**
     * This map must be declared before the constants. Static fields initialise in order and each
     * constructor call puts into this map, so declaring it later would leave it null at those
     * calls.
     */
    private static final Map<String, RequestMethod> methodsByName = new HashMap<>(5);

    public static final RequestMethod GET = new RequestMethod("GET");
    public static final RequestMethod POST = new RequestMethod("POST");
    public static final RequestMethod DELETE = new RequestMethod("DELETE");
    public static final RequestMethod HEAD = new RequestMethod("HEAD");
    public static final RequestMethod PUT = new RequestMethod("PUT");

    private final String methodName;

    private RequestMethod(String methodName) {
        this.methodName = methodName;
        methodsByName.put(this.methodName, this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestMethod)) {
            return false;
        }
        final RequestMethod thatMethod = (RequestMethod) other;
        return this.methodName.equals(thatMethod.methodName);
    }

    @Override
    public int hashCode() {
        return this.methodName.hashCode();
    }

    public String name() {
        return this.methodName;
    }

    @Override
    public String toString() {
        return "RequestMethod{" +
                "name='" + methodName + '\'' +
                '}';
    }
}
