/*
 * Forwards a click to RouterRebootActivity.doRebootClick along with the clicked view.
 */
package com.baidu.router.ui;

import android.view.View;

class RouterRebootClickListener implements View.OnClickListener {
    
    private final RouterRebootActivity activity;
    
    RouterRebootClickListener(RouterRebootActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.doRebootClick(v);
    }

}
