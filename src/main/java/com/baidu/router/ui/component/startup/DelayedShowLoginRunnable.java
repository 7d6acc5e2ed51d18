package com.baidu.router.ui.component.startup;

/**
 * Shows the admin login once the checking screen has been up long enough.
 */
class DelayedShowLoginRunnable implements Runnable {

    final CheckingFragment fragment;

    DelayedShowLoginRunnable(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showLogin();
        }
    }
}
