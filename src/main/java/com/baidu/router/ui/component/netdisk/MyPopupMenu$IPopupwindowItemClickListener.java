package com.baidu.router.ui.component.netdisk;

import android.view.View;

/**
 * Receives taps on popup menu items.
 */
public abstract interface MyPopupMenu$IPopupwindowItemClickListener
{
  public abstract void onPopupwindowItemClicked(View view, long id, int index);
}
