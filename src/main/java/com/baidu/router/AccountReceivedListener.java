/*
 * Relays the account SDK's first-launch account notification to the rest of the app as a broadcast
 * with RouterApplication.ACTION_RECEIVED_ACCOUNT; RouterApplication registers it in its SAPI
 * configuration.
 */
package com.baidu.router;

import android.content.Intent;

import com.baidu.sapi2.SapiConfiguration;

class AccountReceivedListener implements SapiConfiguration.FirstLaunchListener {

    final RouterApplication application;

    AccountReceivedListener(RouterApplication application) {
        this.application = application;
    }

    @Override
    public void onReceivedAccount() {
        Intent intent = new Intent();
        intent.setAction(RouterApplication.ACTION_RECEIVED_ACCOUNT);
        application.sendBroadcast(intent);
    }

}
