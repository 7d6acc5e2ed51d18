/*
 * Forwards a click on its view to the admin password screen, which runs the password update
 * through doUpdateAdminPwd.
 */
package com.baidu.router.ui;

import android.view.View;

class AdminPwdUpdateClickListener implements View.OnClickListener {
    
    private final AdminpwdSettingActivity activity;
    
    AdminPwdUpdateClickListener(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doUpdateAdminPwd();
    }

}
