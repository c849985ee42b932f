/*
 * Supplies one full-size ImageView per guide image to the guide pager, choosing between two
 * six-image sets by package name. Views are created on demand in instantiateItem and removed in
 * destroyItem, and each view serves as its own page key.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldaro.eplis.launcher.R;

class GuidePagerAdapter extends PagerAdapter {
    final GuideDialog dialog;
    /**
     * The constructor always replaces this four-image array.
     */
    private int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    public GuidePagerAdapter(GuideDialog dialog, Context context) {
        super();
        this.dialog = dialog;
        // The two package names listed here get guide_1 to guide_6; any other package gets the
        // three launcher images followed by guide_4 to guide_6.
        if ("com.taldaro.eplis".equals(context.getPackageName())
                || "com.taldaro.eplis.debug".equals(context.getPackageName())) {
            guideImages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
                    R.drawable.guide_4, R.drawable.guide_5, R.drawable.guide_6};
        } else {
            guideImages = new int[]{R.drawable.guide_launcher_1, R.drawable.guide_launcher_2, R.drawable.guide_launcher_3,
                    R.drawable.guide_4, R.drawable.guide_5, R.drawable.guide_6};
        }
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view it added, so a page matches its key by identity.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(dialog.context);
        imageView.setAdjustViewBounds(true);
        // FIT_XY stretches each image to the view bounds without keeping its aspect ratio.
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
