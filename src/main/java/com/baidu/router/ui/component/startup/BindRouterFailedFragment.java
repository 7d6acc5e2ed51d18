/*
 * Screen shown when binding the router fails, offering a single retry button.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.router.R;

public class BindRouterFailedFragment extends Fragment {

	public static BindRouterFailedFragment newInstance() {
		return new BindRouterFailedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_bind_router_failed, container, false);

		final Button retryButton = (Button) view.findViewById(R.id.bind_router_failed_retry_button);
		// The retry listener holds this fragment so it can act on the screen that hosts it.
		retryButton.setOnClickListener(new BindRouterFailedRetryListener(this));

		return view;
	}

}
