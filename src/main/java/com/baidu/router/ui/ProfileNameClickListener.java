package com.baidu.router.ui;

import android.view.View;

/**
 * The profile row of AccountMgrActivity. The row only shows the account; there is no profile
 * page to open, so a click does nothing.
 */
class ProfileNameClickListener implements View.OnClickListener {

    private final AccountMgrActivity activity;

    ProfileNameClickListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
