/*
 * Forwards clicks on the title bar's right button to the bar's click listener, which must be set
 * before any click.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

class TitleRightClickListener implements android.view.View.OnClickListener
{
    final BaseTitleBar titleBar;

    TitleRightClickListener(BaseTitleBar bar)
    {
        titleBar = bar;
    }

    @Override
    public void onClick(View view)
    {
        titleBar.mClickListener.onRightButtonClicked();
    }
}
