/*
 * Argument-less change notice; listeners get no data and must re-read current state.
 */
package com.baidu.router.listener;

public interface RouterListChangedListener {

    void onChanged();
}
