/*
 * Supplies the guide dialog's ViewPager with one stretched ImageView per drawable in guideImages,
 * currently a single page, built with the dialog's context.
 */
package com.taldaro.container.check;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldaro.eplis.launcher.R;

class GuidePagerAdapter2 extends PagerAdapter {

    final GuideDialog2 dialog;

    private int[] guideImages = {R.drawable.guide_6};

    GuidePagerAdapter2(GuideDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // rebuilds all items.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so equality with the view
        // identifies it.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView guideImage = new ImageView(dialog.context);
        guideImage.setAdjustViewBounds(true);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImage.setImageResource(guideImages[position]);

        container.addView(guideImage);

        return guideImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
