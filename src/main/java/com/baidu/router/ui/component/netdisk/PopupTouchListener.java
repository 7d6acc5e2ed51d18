/*
 * Touch handler that closes the popup menu on every touch event it receives and returns true so
 * the event is consumed.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener
    implements android.view.View.OnTouchListener
{
    final MyPopupMenu menu;

    PopupTouchListener(MyPopupMenu popupMenu)
    {
        menu = popupMenu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        menu.closePopupWindow();
        return true;
    }
}
