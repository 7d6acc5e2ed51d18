/*
 * Dismisses the menu's popup window when run, so the dismissal can be posted and done later.
 */
package com.baidu.router.ui.component.netdisk;

class PopupDismissRunnable implements Runnable {
    final MyPopupMenu menu;

    PopupDismissRunnable(MyPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.popupWindow.dismiss();
    }
}
