/*
 * Receives the disk format outcome and moves the UI work onto RouterFormatActivity's mMainHandler.
 * It posts FormatSuccessRunnable on success and FormatFailureRunnable on failure.
 */
package com.baidu.router.ui;

import com.baidu.router.device.RouterBasicInfoAdapter;

class RouterFormatDiskListener extends RouterBasicInfoAdapter {
    
    final RouterFormatActivity activity;
    
    RouterFormatDiskListener(RouterFormatActivity activity) {
        this.activity = activity;
    }
    
    @Override  
    public void onFormatDisk(boolean result) {
        if (result) {
            activity.mMainHandler.post(new FormatSuccessRunnable(this));
        } else {
            activity.mMainHandler.post(new FormatFailureRunnable(this));
        }
    }            

}
