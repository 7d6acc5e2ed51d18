/*
 * Click handler for the footer's router download button. It first runs the fragment's own router
 * download, then notifies the fragment's listener if one is set.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

class FooterRouterDownloadClickListener
    implements android.view.View.OnClickListener
{
    final ImagePagerFooterToolBarFragment fragment;

    FooterRouterDownloadClickListener(ImagePagerFooterToolBarFragment toolBarFragment)
    {
        super();
        fragment = toolBarFragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.routerDownload();
        if(fragment.mListener != null)
            fragment.mListener.onRouterDownload();
    }
}
