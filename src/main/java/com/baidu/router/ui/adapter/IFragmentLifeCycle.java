package com.baidu.router.ui.adapter;

import android.app.Activity;

/**
 * 所有需要绑定生命周期的fragment需实现
 */
public interface IFragmentLifeCycle {
    /**
     * 生命周期事件监听，onAttach
     *
     * @param activity The activity the fragment attached
     */
    void onAttach(Activity activity);

    /**
     * 生命周期事件监听，onCreate
     */
    void onCreate();

    /**
     * 生命周期事件监听，onCreateView
     */
    void onCreateView();

    /**
     * 生命周期事件监听，onDestroyView
     */
    void onDestroyView();

    /**
     * 生命周期事件监听，onDestroy
     */
    void onDestroy();

    /**
     * 生命周期事件监听，onDetach
     */
    void onDetach();
}
