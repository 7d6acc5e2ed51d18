/*
 * Callback interface with a single no-argument onReady method.
 */
package com.baidu.router.ui.adapter;

public interface IBindServiceAdapterListener {
    void onReady();
}
