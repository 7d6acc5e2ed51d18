/*
 * Shows the environment configurations and one check box, all read from and written to the
 * EnviromentConfig singleton. A tap stores the row position as the current configuration and
 * refreshes the list. A long tap sends that configuration's text to EnvironmentConfigUrlActivity
 * under the extra "urls". The check box writes its state back as the enable or disable constant.
 */
package com.baidu.router.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.EnvironmentConfigUrlActivity;
import com.baidu.router.ui.adapter.DeveloperConfigListAdapter;
import com.baidu.router.ui.component.TitleBarFragment;

/**
 * Developer settings: a tap on an environment makes it the current one, a long tap shows its
 * URLs, and the check box turns the app-vs-firmware check on or off.
 */
public class SettingDeveloperSetActivity extends BaseActivity {

    private DeveloperConfigListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_developer_set_activity);
        // On re-creation the fragment manager restores the title bar, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.title_fragment, TitleBarFragment.newInstance(R.string.developer_set)).commit();
        }

        mAdapter = new DeveloperConfigListAdapter(this);
        ListView list = (ListView) findViewById(R.id.developer_config_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position serves as the configuration index here and as the getConfigs()
                // index on a long tap, so the adapter's rows must keep that array's order.
                EnviromentConfig.getInstance().setCurrentConfig(position);
                // The stored choice changed outside the adapter, so the list is told to redraw.
                mAdapter.notifyDataSetChanged();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SettingDeveloperSetActivity.this, EnvironmentConfigUrlActivity.class);
                intent.putExtra("urls", EnviromentConfig.getInstance().getConfigs()[position].toString());
                startActivity(intent);
                // Returning true consumes the long press, so the tap listener does not also fire
                // and change the current configuration.
                return true;
            }
        });

        CheckBox appVsRom = (CheckBox) findViewById(R.id.developer_app_vs_rom_check);
        // The box is set before its listener is attached, so this first setChecked does not write
        // the value back.
        appVsRom.setChecked(EnviromentConfig.getInstance().getAppVsRomEnable()
                == EnviromentConfig.APP_VS_ROM_ENABLE);
        appVsRom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnviromentConfig.getInstance().setAppVsRomEnable(isChecked
                        ? EnviromentConfig.APP_VS_ROM_ENABLE : EnviromentConfig.APP_VS_ROM_DISABLE);
            }
        });
    }
}
