/*
 * Lists the abnormal check states it is given as integer codes in a pull-to-load list. Tapping a
 * row whose reason is 1 or 3 shows the loading indicator and asks the router service for an
 * admin-login check, binding the service first if this class holds no service yet. Arguments must
 * come from newInstance: onCreate turns the int array into CheckingStateMachine values, and
 * onCreateView hands them to the adapter. This class never assigns mRouterService itself. A stored
 * connection with a null service marks a bind in progress, and onDestroy unbinds it and clears
 * both fields.
 */
package com.baidu.router.ui.component.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.model.AbnormalStatusInfo;
import com.baidu.router.service.RouterService;
import com.baidu.router.ui.adapter.RouterAdapter.CheckingStateMachine;
import com.baidu.router.ui.component.BaseFragment;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CheckAbnormalListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView mListView;
    private CheckingStateMachine[] mStates;
    public static final String STATE_KEY = "state_key";
    RouterService mRouterService;
    CheckAbnormalServiceConnection mRouterServiceConnection;

    /**
     * Assumes mRouterService is non-null; onItemClick checks this before calling it.
     */
    final void doRouterServiceOperation() {
        mRouterService.checkAdminLogin(new CheckAbnormalRequestListener(this));
    }

    /**
     * onCreate reads the codes back through getArguments(), so a fragment built with the plain
     * constructor has no arguments and fails there.
     */
    public static CheckAbnormalListFragment newInstance(int[] state) {
        CheckAbnormalListFragment fragment = new CheckAbnormalListFragment();
        Bundle args = new Bundle();
        args.putIntArray(STATE_KEY, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] stateArray = getArguments().getIntArray(STATE_KEY);
        mStates = new CheckingStateMachine[stateArray.length];

        // Conversion keeps array order, so the list order matches the codes passed in; for example
        // {2, 5} gives two states in that order.
        for (int i = 0; i < stateArray.length; i++)
            mStates[i] = CheckingStateMachine.valueOf(stateArray[i]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_check_abnormal_list, container, false);

        // host_router_list_listview must be included in fragment_check_abnormal_list.xml!
        mListView = (PullToRefreshListView) contentView.findViewById(R.id.host_router_list_listview);

        mListView.setMode(Mode.LOAD_ONLY);
        mListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.dragtoscrollview_label3));

        AbnormalStatusAdapter adapter = new AbnormalStatusAdapter(this, mStates);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Only a connection created in onItemClick is unbound; Android throws
        // IllegalArgumentException when unbinding a connection it never registered.
        if (mRouterServiceConnection != null) {
            getActivity().unbindService(mRouterServiceConnection);
            mRouterServiceConnection = null;
            mRouterService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's switch icon is hidden on every tap, including reasons that trigger nothing
        // else.
        ImageView imageView = ((ImageView) view.findViewById(R.id.abnormal_status_listitem_switch_image));
        imageView.setVisibility(View.GONE);

        AbnormalStatusInfo itemInfo = (AbnormalStatusInfo) parent.getAdapter().getItem(position);
        switch (itemInfo.getReason()) {
        case 1:
        case 3:
            mListView.doLoadingReFresh();
            if (mRouterService == null) {
                // A connection without a service means a bind is already pending, so repeated taps
                // wait for it instead of binding twice.
                if (mRouterServiceConnection != null) {
                    break;
                }
                final Activity activity = getActivity();
                mRouterServiceConnection = new CheckAbnormalServiceConnection(this);
                // getActivity() returns null while the fragment is detached, and the bind is
                // attempted only when an activity is present.
                if (activity != null) {
                    activity.bindService(new Intent(activity, RouterService.class),
                            mRouterServiceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                doRouterServiceOperation();
            }
            break;
        default:
            break;
        }
    }
}
