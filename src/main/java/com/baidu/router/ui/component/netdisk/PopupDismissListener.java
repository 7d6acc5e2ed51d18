/*
 * When the popup window is dismissed, this passes the event on to the menu's dismiss listener, if
 * the menu has one.
 */
package com.baidu.router.ui.component.netdisk;

import android.widget.PopupWindow;

class PopupDismissListener
    implements PopupWindow.OnDismissListener
{
    final MyPopupMenu menu;

    PopupDismissListener(MyPopupMenu popupMenu)
    {
        menu = popupMenu;
    }

    @Override
    public void onDismiss()
    {
        if(menu.dismissListener != null)
            menu.dismissListener.onPopupWindowDismissed();
    }
}
