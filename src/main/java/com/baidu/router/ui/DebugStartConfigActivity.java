/*
 * Debug screen of check boxes and text fields for startup state, with a start button handled by
 * StartConfigClickListener. On creation only the direct and config boxes are set from the
 * StartupData singleton. The other boxes and both text fields keep their layout defaults.
 */
package com.baidu.router.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.router.R;
import com.baidu.router.model.startup.StartupData;

public class DebugStartConfigActivity extends Activity {

    /**
     * Package-private, so other classes in this package, such as the click listener, can read the
     * user's choices.
     */
    CheckBox mDirectCheckBox;
    CheckBox mAdminCheckBox;
    CheckBox mInternetBox;
    CheckBox mConfigCheckBox;
    CheckBox mBaiduAccountLoginCheckBox;
    CheckBox mBindRouterCheckBox;
    EditText mDeviceIdEditText;
    EditText mConfigNetworkTypeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_debug_config);
        mDirectCheckBox = (CheckBox) findViewById(R.id.direct_status);
        mAdminCheckBox = (CheckBox) findViewById(R.id.admin_status);
        mInternetBox = (CheckBox) findViewById(R.id.internet_status);
        mConfigCheckBox = (CheckBox) findViewById(R.id.config_status);
        mBaiduAccountLoginCheckBox = (CheckBox) findViewById(R.id.login_status);
        mBindRouterCheckBox = (CheckBox) findViewById(R.id.bind_status);
        mDeviceIdEditText = (EditText) findViewById(R.id.device_id_status);
        mConfigNetworkTypeEditText = (EditText) findViewById(R.id.config_network_type);
        Button button = (Button) findViewById(R.id.start_24);
        button.setOnClickListener(new StartConfigClickListener(this));
        // Only two of the six flags are loaded here, and nothing in this class writes the user's
        // changes back.
        StartupData startupData = StartupData.getInstance();
        boolean direct = startupData.isDirectStatus();
        mDirectCheckBox.setChecked(direct);
        boolean config = startupData.isConfigStatus();
        mConfigCheckBox.setChecked(config);
    }
}
