package com.baidu.router.ui.component;

/**
 * Progress head loading view state
 */
enum ProgressHeadLoadingViewState {
    /**
     * HIDDHEN is the initial state; a first hide() does nothing.
     */
    SHOW, HIDDHEN,
}
