/*
 * Screen asking whether to bind the router, with next and cancel buttons and a remember-me check
 * box. Each control's handling lives in a listener object holding this fragment.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.baidu.router.R;

public class AskBindRouterFragment extends Fragment {

	private int mContainerId;

	public static AskBindRouterFragment newInstance() {
		return new AskBindRouterFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_ask_bind_router, container, false);

		// Keeps the id of the container this fragment is placed in; container must not be null
		// here or getId throws.
		mContainerId = container.getId();

		final Button nextButton = (Button) view.findViewById(R.id.ask_bind_router_next_button);
		nextButton.setOnClickListener(new AskBindRouterNextListener(this));

		final Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new AskBindRouterCancelListener(this));

		final CheckBox remember = (CheckBox) view.findViewById(R.id.ask_bind_remember_me);
		remember.setOnCheckedChangeListener(new AskBindRouterCheckedListener(this));

		return view;
	}
}
