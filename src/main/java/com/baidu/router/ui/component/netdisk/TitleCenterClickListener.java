/*
 * Forwards clicks on the title bar's center button to the bar's click listener, which must be set
 * before any click.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

class TitleCenterClickListener implements android.view.View.OnClickListener
{
    final BaseTitleBar titleBar;

    TitleCenterClickListener(BaseTitleBar bar)
    {
        titleBar = bar;
    }

    @Override
    public void onClick(View view)
    {
        titleBar.mClickListener.onCenterButtonClicked();
    }
}
