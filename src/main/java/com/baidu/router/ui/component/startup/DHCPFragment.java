/*
 * Static screen with no logic, simply inflating the DHCP layout without attaching it to the
 * container.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.router.R;

public class DHCPFragment extends Fragment {

	public static DHCPFragment newInstance() {
		return new DHCPFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dhcp, container, false);
	}
}
