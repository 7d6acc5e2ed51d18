/*
 * Upgrade prompt screen that switches between a prompt layout and a processing layout. It parses
 * the HardWareInfo passed as JSON in the HARDWARE_INFO_DATA extra.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.routerapi.model.HardWareInfo;
import com.google.gson.Gson;

/**
 * 
 * Description:应用与ROM版本不匹配，提示升级
 */
public class AppNotMatchRomActivity extends BaseActivity {
     
    private View mUpgrageLayout;
    private View mUpgradeProcessingLayout;
    
    /**
     * Callers must put the hardware info under this key as a JSON string, which onCreate reads.
     */
    public static final String HARDWARE_INFO_DATA = "hardware_info_data";
    
    HardWareInfo mHardWareInfo;
    
    final void showNormal() {
        mUpgrageLayout.setVisibility(View.VISIBLE);
        mUpgradeProcessingLayout.setVisibility(View.GONE);
        
    }
    
    final void showProcesssing() {
        mUpgrageLayout.setVisibility(View.GONE);
        mUpgradeProcessingLayout.setVisibility(View.VISIBLE);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dongle_upgrade);
        ImageView back = (ImageView)findViewById(R.id.btn_arrow_back);
        back.setOnClickListener(new BackClickListener(this));
        mUpgrageLayout = findViewById(R.id.upgrade_layout);
        mUpgradeProcessingLayout = findViewById(R.id.upgrade_processing_layout);
        // Starts with the prompt visible and the processing layout hidden; showProcesssing swaps
        // the two.
        showNormal();
        Intent intent = getIntent();
        String json = intent.getStringExtra(HARDWARE_INFO_DATA);
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra leaves mHardWareInfo null.
        mHardWareInfo = gson.fromJson(json, HardWareInfo.class);
    }
    
}
