/*
 * Forwards clicks on the title bar's left button to the title bar's click listener, which must be
 * set before any click.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

class MyNetdiskLeftClickListener
    implements android.view.View.OnClickListener
{
    final MyNetdiskTitleBar titleBar;

    MyNetdiskLeftClickListener(MyNetdiskTitleBar bar)
    {
        titleBar = bar;
    }

    @Override
    public void onClick(View view)
    {
        titleBar.clickListener.onLeftButtonClicked();
    }
}
