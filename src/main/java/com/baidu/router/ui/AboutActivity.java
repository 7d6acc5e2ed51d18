/*
 * Shows a titled About screen with the app version name read through RouterUtil.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.RouterUtil;

/**
 * Description:关于
 */
public class AboutActivity extends BaseActivity {
    
    private TextView mVersionView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        
        // On recreation the FragmentManager restores the title fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.about_dongle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.title_fragment, fragment);
            fragmentTransaction.commit();
        }
        
        mVersionView = (TextView)findViewById(R.id.version_code);
        final String versionNum = RouterUtil.getApkVersionName(this);
        // An empty or null version name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(versionNum)) {
            mVersionView.setText(versionNum);
        }
    }
}
