/*
 * Click handler for the footer's local download button. It forwards the click to the fragment's
 * listener and does nothing when no listener is set.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

class FooterLocalDownloadClickListener implements View.OnClickListener
{
    final ImagePagerFooterToolBarFragment fragment;

    FooterLocalDownloadClickListener(ImagePagerFooterToolBarFragment toolBarFragment)
    {
        super();
        fragment = toolBarFragment;
    }

    @Override
    public void onClick(View view)
    {
        if(fragment.mListener != null)
            fragment.mListener.onlocalDownload();
    }
}
