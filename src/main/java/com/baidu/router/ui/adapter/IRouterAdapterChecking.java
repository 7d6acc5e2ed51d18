/*
 * Callbacks marking each router check stage, then the final result with the per-stage state list.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.service.RequestResult;

import java.util.List;

public interface IRouterAdapterChecking {
    void onBeginCheckConnectRouter();

    void onBeginCheckInternet();

    void onBeginCheckDisk();

    void onBeginCheckSpeed();

    void onCheckFinished(RequestResult result, List<RouterAdapter.CheckingStateMachine> stateList);
}
