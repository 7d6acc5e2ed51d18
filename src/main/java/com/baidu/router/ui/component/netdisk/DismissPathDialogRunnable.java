/*
 * Runnable that, when run, asks the fragment held by a video play URL result receiver to dismiss
 * its path dialog.
 */
package com.baidu.router.ui.component.netdisk;

class DismissPathDialogRunnable
    implements Runnable
{
    final ImagePagerFooterToolBarFragment.GetVideoPlayUrlResultReceiver receiver;

    DismissPathDialogRunnable(ImagePagerFooterToolBarFragment.GetVideoPlayUrlResultReceiver resultReceiver)
    {
        receiver = resultReceiver;
    }

    @Override
    public void run()
    {
        receiver.mFragment.dismissPathDialog();
    }
}
