/*
 * Shows a screen with a settings button and a retry text, each given a click listener that holds
 * this fragment.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.router.R;

public class UnDirectAndNoInternetFragment extends Fragment {

    private Button settingBtn;
    private TextView retryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.undirect_no_internet_layout, container, false);
        settingBtn = (Button) ret.findViewById(R.id.do_setting_btn);
        retryText = (TextView) ret.findViewById(R.id.retry_text);
        // Both views must exist in undirect_no_internet_layout; otherwise findViewById returns
        // null and setting the listener throws.
        settingBtn.setOnClickListener(new SettingButtonClickListener(this));
        retryText.setOnClickListener(new RetryClickListener(this));
        return ret;
    }
}
