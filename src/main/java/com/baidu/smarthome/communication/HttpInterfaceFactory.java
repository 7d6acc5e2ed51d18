/*
 * Lazily builds and caches a single HttpInterfaceImpl, shared by every caller of getInstance;
 * synchronization keeps concurrent first calls from creating two.
 */
package com.baidu.smarthome.communication;

public class HttpInterfaceFactory {

    private static HttpInterface instance = null;

    private HttpInterfaceFactory() {
    }

    /**
     * Emulate local single instance
     *
     * @return HttpInterface instance
     */
    public synchronized static HttpInterface getInstance() {
        if (instance == null) {
            instance = new HttpInterfaceImpl();
        }
        return instance;
    }
}
