/*
 * Pager adapter over a fixed list of views built beforehand: a page attaches its view to the
 * container when created and detaches it when destroyed.
 */
package com.baidu.router.ui.component;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the introduction pager: one prepared view per page.
 */
class IntroPagerAdapter extends PagerAdapter {

    final IntroViewPager viewPager;
    final List<View> views;

    IntroPagerAdapter(IntroViewPager viewPager, List<View> views) {
        this.viewPager = viewPager;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the pager must destroy this page before creating it
        // again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
