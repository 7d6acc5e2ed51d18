/*
 * Lazily creates and caches one AsyncHttpInterfaceImpl; getInstance is synchronized so concurrent
 * first calls cannot build two.
 */
package com.baidu.smarthome.communication;

public class AsyncHttpInterfaceFactory {

    private static AsyncHttpInterface instance = null;

    /**
     * Private, so only getInstance hands out instances.
     */
    private AsyncHttpInterfaceFactory() {
    }

    /**
     * Emulate local single instance
     *
     * @return AsyncHttpInterface instance
     */
    public synchronized static AsyncHttpInterface getInstance() {
        if (instance == null) {
            instance = new AsyncHttpInterfaceImpl();
        }
        return instance;
    }
}
