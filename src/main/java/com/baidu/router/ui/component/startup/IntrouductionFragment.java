/*
 * Introduction pager screen built from three inflated layout pages, with a skip button on the last
 * page. onCreateView finds the pager and page-index view, then initViewPager fills the pager with
 * the pages and links it to the index view.
 */
package com.baidu.router.ui.component.startup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.ui.component.IntroViewPager;
import com.baidu.router.ui.component.PageIndexView;

import java.util.ArrayList;

public class IntrouductionFragment extends Fragment {

	public static final String FRAGMENT_TAG = "IntrouductionFragment";

	/**
	 * initListFromRes makes one ImageView page per entry here, so with no entries it returns an
	 * empty list.
	 */
	private static final int[] INTRO_PICTURES = {};

	private PageIndexView mPageIndexView;
	private IntroViewPager mViewPager;

	@SuppressWarnings("unused")
	private boolean backToIntroPageIfNeed() {
		boolean b = false;
		final int currentPage = mViewPager.getCurrentItem();
		final int totalPage = mViewPager.getAdapter().getCount();
		if (currentPage == (totalPage - 1)) {
			mViewPager.setCurrentItem(currentPage - 1, true);
			b = true;
		} else if (currentPage == ((totalPage - 1) - 1)) {
			b = true;
		}

		return b;
	}

	private View createPageView(int resId, ViewGroup.LayoutParams params) {
		final ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(resId);
		return imageView;
	}

	private View createPageViewFromLayout(int resId) {
		// Inflates with the application context and no parent, so the page does not depend on the
		// activity.
		final Context context = RouterApplication.getInstance().getApplicationContext();

		return LayoutInflater.from(context).inflate(resId, null);
	}

	private void initDebugConfig(View decorView) {
	}

	private ArrayList<View> initListFromLayoutRes() {
		// The capacity argument only sizes the list at the start; it grows to hold the three pages
		// added below.
		final ArrayList<View> list = new ArrayList<View>(INTRO_PICTURES.length);
		list.add(createPageViewFromLayout(R.layout.introduction_layout_1));
		list.add(createPageViewFromLayout(R.layout.introduction_layout_3));

		final View introLayout = createPageViewFromLayout(R.layout.introduction_layout_4);
		final View introButton = introLayout.findViewById(R.id.skip_button);
		// Skip is wired on the last page only, through a listener holding this fragment.
		introButton.setOnClickListener(new IntroSkipListener(this));
		list.add(introLayout);

		return list;
	}

	private ArrayList<View> initListFromRes() {
		final ArrayList<View> list = new ArrayList<View>(INTRO_PICTURES.length);
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		for (int resId : INTRO_PICTURES) {
			list.add(createPageView(resId, params));
		}
		return list;
	}

	private int initViewPager() {
		final ArrayList<View> list = initListFromLayoutRes();
		// Passes the pages and the index view so the pager can keep the page indicator in step.
		mViewPager.initViewPager(list, mPageIndexView, null);
		mViewPager.setOffscreenPageLimit(0);

		// Returns the number of pages in the pager, three with the layouts above.
		return list.size();
	}

	public static IntrouductionFragment newInstance() {
		return new IntrouductionFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_introduction, container, false);
		mViewPager = (IntroViewPager) view.findViewById(R.id.intro_viewpager);
		mPageIndexView = (PageIndexView) view.findViewById(R.id.intro_page_index);

		final int totalPage = initViewPager();

		return view;
	}
}
