package com.baidu.router.ui.component.netdisk;

/**
 * Notified after the popup menu has been dismissed.
 */
public abstract interface MyPopupMenu$PopupWindowDismissListener
{
  public abstract void onPopupWindowDismissed();
}
