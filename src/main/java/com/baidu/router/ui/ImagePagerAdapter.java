/*
 * Supplies image pager pages from a list of preview beans. Each page is an inflated item whose
 * image is loaded by URL, with an ImagePagerImageLoadingListener handling the spinner and the
 * error image. Because getItemPosition always returns POSITION_NONE, calling notifyDataSetChanged
 * after setBeans makes the pager rebuild every page. saveState returns null and restoreState does
 * nothing.
 */
package com.baidu.router.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.router.util.netdisk.ImagePreviewBean;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
    final ImagePagerActivity activity;
    private List<ImagePreviewBean> beans;

    private LayoutInflater inflater;

    ImagePagerAdapter(ImagePagerActivity activity, List beans) {
        this.activity = activity;
        this.beans = beans;
        inflater = activity.getLayoutInflater();
    }

    public List<ImagePreviewBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ImagePreviewBean> beans) {
        this.beans = beans;
    }

    /**
     * Removes the page view that instantiateItem returned as the key object.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as changed, so after notifyDataSetChanged the pager recreates
        // them from the replaced bean list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // Inflated without a parent; it is added to the container further down, at index 0.
        View spaceitem = inflater.inflate(R.layout.img_space_item, null);

        ImageView photoimg = (ImageView) spaceitem.findViewById(R.id.image);
        ImageView loadingimg = (ImageView) spaceitem
                .findViewById(R.id.use_loading);

        spaceitem.setOnClickListener(activity);
        spaceitem.setOnTouchListener(activity);

        if (beans != null) {
            final ImagePreviewBean bean = beans.get(position);

            RouterLog.d("ImagePagerActivity", "bean url" + bean.getUrl());
            RouterLog.i("ImagePagerActivity", "instantiateItem position:"
                    + position);

            // The position is passed on so the image view can be tagged with it once loading
            // completes.
            ImageLoaderHelper
                    .getInstance()
                    .displayImage(
                            bean.getUrl(),
                            photoimg,
                            activity.mOptions,
                            new ImagePagerImageLoadingListener(this,
                                    loadingimg, photoimg, position));

            ((ViewPager) container).addView(spaceitem, 0);
        }
        return spaceitem;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
