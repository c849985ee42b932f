/*
 * Supplies a ViewPager with one stretched ImageView per guide drawable. instantiateItem builds and
 * adds the view and returns that same view as the page key, and destroyItem removes it again, so
 * getCount is always 4.
 */
package com.taldaro.viewer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldaro.viewer.R;
import com.taldaro.viewer.activity.UserGuide;

/**
 * The four pages of the viewer's user guide, one image each.
 */
public class GuidePagerAdapter extends PagerAdapter {
    final UserGuide activity;
    private int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    public GuidePagerAdapter(UserGuide activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Plain equality works because instantiateItem returns the ImageView itself as the page
        // key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built every time a page is instantiated; none are cached between calls.
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(guideImages[position]);
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
