package com.baidu.router.ui.component.network;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

public class SettingNetTypeChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set. Here the request runs even
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(2130903188);

        if (savedInstanceState != null) {
            return;
        }
        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(2131362326);

        getSupportFragmentManager().beginTransaction()
                .add(2131165245, titleBarFragment)
                .commit();
    }
}
