/*
 * Moves the switcher's grid back to its first item when run, for use as a posted task.
 */
package com.baidu.router.ui.component.netdisk;

class ResetSelectionRunnable implements Runnable {
    final ViewModeSwitcher switcher;

    ResetSelectionRunnable(ViewModeSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        switcher.gridView.setSelection(0);
    }
}
