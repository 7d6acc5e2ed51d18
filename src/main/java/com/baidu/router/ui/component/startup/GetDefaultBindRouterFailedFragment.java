/*
 * Screen shown when getting the default bound router fails, with a titled bar showing a back
 * button and a next button that starts a scan.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;

public class GetDefaultBindRouterFailedFragment extends Fragment {

	private Button mNextButton;

	public static GetDefaultBindRouterFailedFragment newInstance() {
		return new GetDefaultBindRouterFailedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_get_default_bind_router_failed, container, false);

		// Replaces the activity's top title bar using the fragment manager, so its title shows
		// above this screen.
		final TitleBarFragment fragment = TitleBarFragment.newInstance(TitleBarFragment.Args.build().setTitle(R.string.login_bind_failed_title).setIsShowBack(true));
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.container_top, fragment);
		ft.commit();

		mNextButton = (Button) view.findViewById(R.id.start_scan_button);
		mNextButton.setOnClickListener(new GetDefaultNextListener(this));

		return view;
	}
}
