package com.baidu.router.ui.component.startup;

/**
 * Shows the admin login (with the account sign-in link) once the checking screen has been up
 * long enough.
 */
class DelayedShowLoginBaiduRunnable implements Runnable {

    final CheckingFragment fragment;

    DelayedShowLoginBaiduRunnable(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showLogin();
        }
    }
}
