/*
 * Fragment that shows installed extension apps in a pull-to-refresh grid, with a retry view as the
 * alternative. The hosting ExtAppsActivity pushes lists through notifyDatasetChanged or calls
 * showRetryView, and receives tile taps and retry requests. The grid adapter reports uninstall
 * taps by app id, which opens a confirmation dialog whose handler gets this fragment and that id.
 * While the view is destroyed, lists are cached and then replayed in onActivityCreated.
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
import android.widget.GridView;

import com.baidu.router.R;
import com.baidu.router.model.ExtAppListItem;
import com.baidu.router.ui.ExtAppsActivity;
import com.baidu.router.ui.adapter.ExtAppsInstalledGridAdatper;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class ExtAppsInstalledFragment extends BaseFragment {

    private static final String TAG = "ExtAppsInstalledFragment";
    
    private static final int MSG_ENTER_EDIT_MODE = 2001;

    ExtAppsActivity mActivity;

    private Button mRetryButton;
    private List<ExtAppListItem> mExtAppEntities;
    /**
     * True between onDestroyView and the next onCreateView.
     */
    private boolean mDistoryed;
    ExtAppsInstalledGridAdatper mAdatper;
    PullToRefreshLayout mPull;
    GridView mAppsGridView;
    View mRetryView;
    
    private Handler mUIHandler = new InstalledAppsUIHandler(this, Looper.getMainLooper());
    
    /**
     * Handed to the adapter in onCreate, so uninstall taps reach showConfirmUninstallDialog with
     * the app id.
     */
    private ExtAppsInstalledGridAdatper.AppUninstallClickedListener mUninstallListener = new ExtAppsInstalledGridAdatper.AppUninstallClickedListener() {
        @Override
        public void onUninstallClicked(int appId) {
            showConfirmUninstallDialog(appId);
        }
    };

    /**
     * list must be non-null, because its size is logged first. Unlike ExtAppsAllFragment there is
     * no empty state: any list, even an empty one, shows the grid and hides the retry view. While
     * no view exists, the list is copied into the cache instead.
     */
    public void notifyDatasetChanged(List<ExtAppListItem> list) {
        RouterLog.d(TAG, "notifyDatasetChanged: " + list.size());
        if (mDistoryed) {
            RouterLog.d(TAG, "notifyDatasetChanged: view Disoryed!");
            mExtAppEntities.clear();
            mExtAppEntities.addAll(list);
            return;
        }

        // The view must exist; mPull and the grid are assigned only in onCreateView.
        mAdatper.update(list);
        mPull.onRefreshComplete();

        mAppsGridView.setVisibility(View.VISIBLE);
        mRetryView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replays a list that arrived while no view existed.
        if (mExtAppEntities.size() > 0) {
            notifyDatasetChanged(mExtAppEntities);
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

        // Created once per fragment; each onCreateView attaches this same adapter instance.
        mAdatper = new ExtAppsInstalledGridAdatper(mUninstallListener);
        mExtAppEntities = new ArrayList<ExtAppListItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ext_applications_installed_list,
                container, false);
        
        mAppsGridView = (GridView) v.findViewById(R.id.pull_applications_grid);
        
        mPull = (PullToRefreshLayout) v.findViewById(R.id.listtest_installed_applications);
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.doLoadingReFreshDelay();
        
        mRetryView = v.findViewById(R.id.no_network_layout);
        mRetryButton = (Button) v.findViewById(R.id.retry_button_installed);
        
        mAppsGridView.setAdapter(mAdatper);
        
        mAppsGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                            View itemView, int position, long id) {
                        
                        mActivity.onAppSelected(mAdatper.getItem(position));
                    }
                });
        
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.loadRouterInstalledExtApps();
            }
        });
        
        mDistoryed = false;
        return v;
    }

    @Override
    public void onDestroyView() {
        mDistoryed = true;

        super.onDestroyView();
    }

    /**
     * Only forwards the flag; it is callable once onCreate has built the adapter.
     */
    public void setMode(boolean editMode) {
        RouterLog.d(TAG, "setMode: " + editMode);
        mAdatper.enterEditMode(editMode);
    }

    /**
     * Cancel is the left button and OK the right. ConfirmUninstallListener receives this fragment
     * and the app id, so the id is kept until a button is pressed.
     */
    protected void showConfirmUninstallDialog(int appId) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(getActivity())
                .setTitle(R.string.dlgapp_uninstall_title)
                .setMessage(R.string.dlgapp_uninstall_msg)
                .setButtonTextLeft(R.string.cancel)
                .setButtonTextRight(R.string.ok);

        dialog.setOnButtonClickListener(new ConfirmUninstallListener(this, appId));
                
        dialog.setAnimation(R.style.dialog_animation);
        dialog.show();
    }

    /**
     * Closes the loading state and swaps the grid for the retry view; the view must exist.
     */
    public void showRetryView() {
        mPull.onRefreshComplete();
        
        mRetryView.setVisibility(View.VISIBLE);
        mAppsGridView.setVisibility(View.GONE);
    }
}
