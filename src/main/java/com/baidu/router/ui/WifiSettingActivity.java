package com.baidu.router.ui;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.wifisetting.WifiSettingModifyFragment;
import com.baidu.router.ui.component.wifisetting.WifiSettingOnOffFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi settings screen. It opens on the on/off page; to24 and to5 open the name and password page
 * of one network. The adapter keeps the last known state of both networks and tells the pages
 * about every change.
 */
public class WifiSettingActivity extends SettingBaseActivity {

    /**
     * Last known settings per network, shared by the pages of this screen.
     */
    public static class WifiSettingAdapter {

        public interface IWifiSettingChangeListener {
            void notifyWifiChanged(List<WifiSettingInfo> settingInfoList);
        }

        private final List<IWifiSettingChangeListener> mListeners = new ArrayList<IWifiSettingChangeListener>();
        WifiSettingInfo mInfo24;
        WifiSettingInfo mInfo5;

        public void registerDataListener(IWifiSettingChangeListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void unRegisterDataListener(IWifiSettingChangeListener listener) {
            mListeners.remove(listener);
        }

        public void onWifiInfoChanged(WifiSettingInfo info) {
            if (info == null) {
                return;
            }
            if (info.getType() == WifiSettingInfo.TYPE_WIFI_24) {
                mInfo24 = info;
            } else if (info.getType() == WifiSettingInfo.TYPE_WIFI_5) {
                mInfo5 = info;
            }
            List<WifiSettingInfo> list = new ArrayList<WifiSettingInfo>(1);
            list.add(info);
            for (IWifiSettingChangeListener listener : new ArrayList<IWifiSettingChangeListener>(mListeners)) {
                listener.notifyWifiChanged(list);
            }
        }
    }

    private final WifiSettingAdapter mAdapter = new WifiSettingAdapter();

    public WifiSettingAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wifi_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.title_fragment, TitleBarFragment.newInstance(R.string.setting_wifi_name_pwd))
                    .add(R.id.wifi_setting_container, WifiSettingOnOffFragment.newInstance(null, null),
                            WifiSettingOnOffFragment.TAG)
                    .commit();
        }
    }

    /**
     * Opens the name and password page of one network; the other network's name is the one in use.
     */
    private void toModify(WifiSettingInfo info, WifiSettingInfo other) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wifi_setting_container,
                        WifiSettingModifyFragment.newInstance(info, other != null ? other.getSsid() : null),
                        WifiSettingModifyFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void to24() {
        toModify(mAdapter.mInfo24, mAdapter.mInfo5);
    }

    public void to5() {
        toModify(mAdapter.mInfo5, mAdapter.mInfo24);
    }
}
