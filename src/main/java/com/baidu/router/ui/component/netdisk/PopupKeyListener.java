/*
 * Key handler for the popup menu's view. Back closes the menu while it is showing and consumes the
 * key. Any other key, or Back while the menu is hidden, returns false so the key passes on.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener
    implements android.view.View.OnKeyListener
{
    final MyPopupMenu menu;

    PopupKeyListener(MyPopupMenu popupMenu)
    {
        menu = popupMenu;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && menu.isShowing())
        {
            menu.closePopupWindow();
            handled = true;
        }
        return handled;
    }
}
