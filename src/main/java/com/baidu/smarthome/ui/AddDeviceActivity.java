package com.baidu.smarthome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.ui.BaseActivity;
import com.baidu.smarthome.ui.component.AddDeviceFragment;
import com.baidu.smarthome.ui.component.TitleBarFragment;

public class AddDeviceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws. The title bar
        // fragment added below stands in for the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903209);
        
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TitleBarFragment.Args titlebarArgs = TitleBarFragment.Args.build();
        titlebarArgs.setBackground(2131230815);
        titlebarArgs.setTitle(getString(2131361806));
        transaction.add(2131166011, TitleBarFragment.newInstance(titlebarArgs));
        transaction.add(2131166012, AddDeviceFragment.newInstance());
        transaction.commit();
    }    
}
