/*
 * Bind-router confirmation screen with confirm and cancel buttons, each handled by a listener that
 * holds this fragment. A service connection and the service stored in the package-level fields are
 * released when the fragment detaches.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.router.R;
import com.baidu.router.service.StartupService;

public class BindRouterFragment extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = "BindRouterFragment";
	/**
	 * Package-level so listeners and connection callbacks in this package can set and read them.
	 */
	BindRouterConnection mConnection;
	StartupService mStartupService;

	public static BindRouterFragment newInstance() {
		return new BindRouterFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_bind_router, container, false);

		final Button confirmButton = (Button) view.findViewById(R.id.bind_router_confirm);
		final Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(new BindRouterConfirmListener(this));
		cancelButton.setOnClickListener(new BindRouterCancelListener(this));

		return view;
	}

	@Override
	public void onDetach() {
		// unbind service
		if (mConnection != null) {
			// Unbinding is skipped when no connection was ever stored, and happens before
			// super.onDetach while the activity is still reachable.
			getActivity().unbindService(mConnection);
		}
		super.onDetach();
	}
}
