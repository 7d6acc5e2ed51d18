package com.baidu.router.ui.component;

/**
 * View state of progress button
 */
enum ProgressButtonState {
    /**
     * PRESSED is entered only on ACTION_DOWN while clickable.
     */
    NORMAL, PRESSED,
}
