/*
 * Click handler that closes the soft keyboard opened for the SSID field of the modify fragment,
 * using the activity the fragment has at click time.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

import com.baidu.router.util.ui.EditTextUtil;

class HideKeyboardClickListener implements View.OnClickListener {
    final WifiSettingModifyFragment fragment;

    HideKeyboardClickListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EditTextUtil.hideSoftInputKeyBoard(fragment.getActivity(), fragment.mEditSsid);
    }
}
