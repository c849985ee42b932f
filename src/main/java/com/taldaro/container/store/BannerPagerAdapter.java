/*
 * Supplies a ViewPager with a fixed set of four banner pages. Each page is inflated from one
 * layout and shows the image resource at its position. Pages are added to the pager on creation
 * and removed on destruction, and the pager matches a page to its key by identity.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldaro.eplis.launcher.R;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * The length of this array sets the page count; each entry is passed to setImageResource for
     * the page at the same index.
     */
    private static final int[] bannerImages = new int[]{1, 2, 3, 4};
    int bannerPosition;
    private LayoutInflater inflater;

    public BannerPagerAdapter(Context context) {
        // The context must be an Activity, or the cast throws.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return bannerImages.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the explicit addView below is the only place the
        // page joins the pager.
        View page = inflater.inflate(R.layout.store_banner_item, container, false);
        ImageView banner = (ImageView) page.findViewById(R.id.iv_banner);
        banner.setImageResource(bannerImages[position]);
        ((ViewPager) container).addView(page);
        // The page view itself is the key object, which destroyItem removes and isViewFromObject
        // compares.
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
