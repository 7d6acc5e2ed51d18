/*
 * Fragment that lists the extension apps the server offers inside a pull-to-refresh layout, with a
 * retry view and an empty view as alternatives. The hosting ExtAppsActivity pushes results in
 * through notifyDatasetChanged and receives row taps and retry requests. While the view is
 * destroyed, pushed lists are cached in mExtAppEntities. onActivityCreated replays them once a new
 * view exists.
 */
package com.baidu.router.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.router.R;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.ui.adapter.ExtAppsAllAvailableListAdatper;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class ExtAppsAllFragment extends BaseFragment {

    private static final String TAG = "ExtAppsInstalledFragment";

    private Handler mUIHandler = new AllAppsUIHandler(this, Looper.getMainLooper());
    private List<ExtAppListItem> mExtAppEntities;
    
    /**
     * True between onDestroyView and the next onCreateView; while it is set, notifyDatasetChanged
     * only caches.
     */
    private boolean mDistoryed;

    ExtAppsActivity mActivity;
    PullToRefreshLayout mPull;
    ListView mAppsListView;
    View mRetryView;
    ExtAppsAllAvailableListAdatper mAdatper;
    private Button mRetryButton;

    View mEmptyView;

    private static final int MSG_DATA_SET_CHANGED = 2001;
    

    /**
     * isEmpty true shows the empty view. A null or empty list with isEmpty false shows the retry
     * view. Both cases leave the adapter as it was. For example, isEmpty false with three items
     * shows the list and passes all three to the adapter. Before any view exists the flag is still
     * false and the views are null, so the list goes straight to the adapter, if one exists,
     * without being cached.
     */
    public void notifyDatasetChanged(List<ExtAppListItem> list, boolean isEmpty) {
        if (mDistoryed && mExtAppEntities != null) {
            RouterLog.d(TAG, "notifyDatasetChanged: view Disoryed!");
            mExtAppEntities.clear();
            if (list != null) {
                mExtAppEntities.addAll(list);
            }
            return;
        }
        
        // The loading state begun in onCreateView is closed here whatever the outcome.
        if (mPull != null) {
            mPull.onRefreshComplete();
        }

        if (mAppsListView != null && mRetryView != null && mEmptyView != null) {
            if (isEmpty) {
                mAppsListView.setVisibility(View.GONE);
                mRetryView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            } else if (list == null || list.isEmpty()) {
                mAppsListView.setVisibility(View.GONE);
                mRetryView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                return;
            } else {
                RouterLog.d(TAG, "notifyDatasetChanged: " + list.size());
                mAppsListView.setVisibility(View.VISIBLE);
                mRetryView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } 
        }
        if (mAdatper != null) {
            mAdatper.update(list);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cache holds only what arrived while no view existed. Replaying it with isEmpty false
        // shows it as a normal list.
        if (mExtAppEntities.size() > 0) {
            notifyDatasetChanged(mExtAppEntities, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The host must be an ExtAppsActivity; any other activity fails this cast.
        mActivity = (ExtAppsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdatper = new ExtAppsAllAvailableListAdatper();
        mExtAppEntities = new ArrayList<ExtAppListItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.applications_list, container, false);
        mAppsListView = (ListView) v.findViewById(R.id.pull_applications_list);
        
        mPull = (PullToRefreshLayout) v.findViewById(R.id.listtest);
        // The loading state started here stays until notifyDatasetChanged calls onRefreshComplete.
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.doLoadingReFreshDelay();
        
        mAppsListView.setAdapter(mAdatper);
        
        mAppsListView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                            View itemView, int position, long id) {
                        // The tapped position maps straight to an adapter item, which is handed to
                        // the activity.
                        mActivity.onAppSelected(mAdatper.getItem(position));
                    }
                });
        
        mRetryView = v.findViewById(R.id.no_network_layout);
        mEmptyView = v.findViewById(R.id.empty_layout);
        mRetryButton = (Button) v.findViewById(R.id.retry_button);
        
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.loadServerAvaliableExtApps();
            }
        });
        
        // Reset so that data arriving after a view rebuild is drawn instead of cached.
        mDistoryed = false;
        return v;
    }

    @Override
    public void onDestroyView() {
        // Set before super, so pushes from now on only fill the cache.
        mDistoryed = true;
        super.onDestroyView();
    }
}
