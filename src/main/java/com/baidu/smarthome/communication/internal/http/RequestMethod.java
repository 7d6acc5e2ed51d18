/*
 * Fixed set of HTTP method constants, built as a class with a private constructor. Each constant
 * registers itself by name in a static map as it is created, and equality and hashing go by the
 * name.
 */
package com.baidu.smarthome.communication.internal.http;

import java.util.HashMap;
import java.util.Map;

public final class RequestMethod {
    /**
     * This map must be declared before the constants. Static initializers run in textual order and
     * each constructor puts into the map, so moving it below them would hit a null map.
     */
    private static final Map<String, RequestMethod> METHODS_BY_NAME = new HashMap<String, RequestMethod>(5);

    public final static RequestMethod                GET             = new RequestMethod("GET");
    public final static RequestMethod                POST            = new RequestMethod("POST");
    public final static RequestMethod                DELETE          = new RequestMethod("DELETE");
    public final static RequestMethod                HEAD            = new RequestMethod("HEAD");
    public final static RequestMethod                PUT             = new RequestMethod("PUT");

    private final String                             name;

    private RequestMethod(String name) {
        this.name = name;
        METHODS_BY_NAME.put(this.name, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestMethod)) {
            return false;
        }
        return this.name.equals(((RequestMethod) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "RequestMethod{" + "name='" + name + '\'' + '}';
    }
}
