/*
 * Back control of the reboot screen, which acts like the system back key by calling onBackPressed.
 */
package com.baidu.router.ui;

import android.view.View;

class RouterRebootBackClickListener implements View.OnClickListener {
    
    private final RouterRebootActivity activity;
    
    RouterRebootBackClickListener(RouterRebootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
