package com.baidu.router.ui.adapter;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有需要绑定生命周期的activity需实现
 */
public interface IActivityLifeCycle {
    /**
     * 生命周期事件监听，onCreate
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * 生命周期事件监听，onStart
     */
    void onStart(Activity activity);

    /**
     * 生命周期事件监听，onResume
     */
    void onResume(Activity activity);

    /**
     * 生命周期事件监听，onPause
     */
    void onPause(Activity activity);

    /**
     * 生命周期事件监听，onStop
     */
    void onStop(Activity activity);

    /**
     * 生命周期事件监听，onDestroy
     */
    void onDestroy(Activity activity);
}
