/*
 * Forwards each grid tap's position to AddDeviceFragment.handleGVItemClick, which decides whether
 * the tap does anything.
 */
package com.baidu.smarthome.ui.component;

import android.view.View;
import android.widget.AdapterView;

class AddDeviceItemClickListener implements AdapterView.OnItemClickListener {

    final AddDeviceFragment fragment;
    
    AddDeviceItemClickListener(AddDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        fragment.handleGVItemClick(position);
    }

}
