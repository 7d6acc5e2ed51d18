package com.baidu.router.ui.component;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public final class AggregateDownloadListFragment$ViewPagerAdapter extends PagerAdapter {
    final AggregateDownloadListFragment fragment ;
    private Fragment currentPrimaryFragment;
    private FragmentTransaction currentTransaction = null;
    private final FragmentManager fragmentManager;

    AggregateDownloadListFragment$ViewPagerAdapter(AggregateDownloadListFragment f){
        fragment = f;
        FragmentActivity activity = fragment.getActivity();
        // Resolved once, at construction time. Every later transaction goes through this manager.
        fragmentManager = activity != null && activity instanceof FragmentActivity ?
                ((FragmentActivity)activity).getSupportFragmentManager() : null  ;
    }
    
    private Fragment getFragmentAt(int position) {
        if (position == 0) {
            return fragment.mDownLoadFragment;
        } else if (position == 1) {
            return fragment.mAllFragment;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hides and shows within one update pass share a single transaction, which finishUpdate
        // commits.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        if (object != null) {
            currentTransaction.hide((Fragment)object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            // Executed right away so the show and hide take effect before the pager lays out.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Fixed positions keep both pages in place on notifyDataSetChanged. Any other object is
     * dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object == fragment.mDownLoadFragment) {
            return 0;
        }
        if (object == fragment.mAllFragment) {
            return 1;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getFragmentAt(position);
        if (fragment != null) {
            currentTransaction.show(fragment);
            // Only the current primary page gets the visible hint.
            fragment.setUserVisibleHint(fragment == currentPrimaryFragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object != null && ((Fragment)object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a page change. It also tells each child whether it is the current page,
        // with 0 for downloads and 1 for all files.
        if (currentPrimaryFragment != fragment) {
            if (currentPrimaryFragment != null) {
                currentPrimaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryFragment = fragment;
            if(this.fragment.mDownLoadFragment != null ){
                this.fragment.mDownLoadFragment.setIsCurrentPage(position == 0);
            }
            if(this.fragment.mAllFragment != null) {
                this.fragment.mAllFragment.setIsCurrentPage(position == 1);
            }
        }
    }
}
