/*
 * Rethrows a runtime exception caught during device-list reconciliation when the main-thread
 * handler runs it, so the failure surfaces on that thread.
 */
package com.baidu.smarthome.virtualDevice.manager;

class ExceptionRethrowRunnable implements Runnable {
    final BindedDeviceListListener parent;
    final RuntimeException e;
    ExceptionRethrowRunnable(BindedDeviceListListener parent, RuntimeException e) {
        this.parent = parent;
        this.e = e;
    }


    @Override
    public void run() {
        throw this.e;
    }
}
