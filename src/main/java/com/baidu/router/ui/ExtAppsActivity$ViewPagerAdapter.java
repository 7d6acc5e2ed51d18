package com.baidu.router.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.router.ui.component.BaseFragment;

import java.util.ArrayList;

/**
 * Pages come straight from the activity's list, held by reference, so count and order follow that
 * list.
 */
public final class ExtAppsActivity$ViewPagerAdapter extends
		FragmentPagerAdapter {
	final ExtAppsActivity mActivity;
	private ArrayList<BaseFragment> mFragments;

	public ExtAppsActivity$ViewPagerAdapter(ExtAppsActivity mActivity,
			FragmentManager paramFragmentManager,
			ArrayList paramArrayList) {
		super(paramFragmentManager);
		this.mActivity = mActivity;
		this.mFragments = paramArrayList;
	}

	@Override
	public int getCount() {
		return this.mFragments.size();
	}

	@Override
	public Fragment getItem(int paramInt) {
		// Returns the existing fragment instances rather than creating new ones.
		return this.mFragments.get(paramInt);
	}
}
