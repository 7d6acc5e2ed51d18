/*
 * A gesture guide dialog with no title that the back key and outside touches cannot cancel. Its
 * single button gets a ConnectedDeviceGuideDismissListener bound to this fragment. show swallows
 * IllegalStateException, so a call made when the fragment manager refuses the transaction does
 * nothing instead of crashing.
 */
package com.baidu.router.ui.component.connectdevice;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.router.R;

public class ConnectedDeviceListGuestureGuide extends DialogFragment {
    public static ConnectedDeviceListGuestureGuide newInstance() {
        return new ConnectedDeviceListGuestureGuide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connected_device_list_guest_guide, container, false);
        Button buttonDismiss = (Button) rootView.findViewById(R.id.connected_device_gesture_guide_dismiss_btn);
        buttonDismiss.setOnClickListener(new ConnectedDeviceGuideDismissListener(this));
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The support FragmentManager throws IllegalStateException when a transaction is
            // committed after the host has saved its state; that exception is caught here.
            super.show(manager, tag);
        } catch (IllegalStateException e) {

        }
    }
}
