/*
 * Single no-argument callback; implementers must re-read any check state themselves.
 */
package com.baidu.router.listener;

public interface ItemCheckListener {

    void onItemCheckChanged();
}
