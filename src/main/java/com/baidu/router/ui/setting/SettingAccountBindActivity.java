package com.baidu.router.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.router.ui.AccountMgrActivity;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.IntroLoginRegisterActivity;

/**
 * Account entry of the settings: a signed-in user goes to the account page (type, name, sign
 * out), anyone else to sign-in.
 */
public class SettingAccountBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SapiAccountManager.getInstance().isLogin()) {
            startActivity(new Intent(this, AccountMgrActivity.class));
        } else {
            startActivity(new Intent(this, IntroLoginRegisterActivity.class));
        }
        finish();
    }
}
