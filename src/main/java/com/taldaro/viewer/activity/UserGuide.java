/*
 * Shows a paged user guide. It inflates ViewerArrays.user_guide, gathers four radio buttons as
 * page indicators, then gives the ViewPager a GuidePagerAdapter and a GuidePageChangeListener,
 * each built with this activity.
 */
package com.taldaro.viewer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.taldaro.viewer.ViewerArrays;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.adapter.GuidePagerAdapter;

public class UserGuide extends Activity {
    private ViewPager pager;
    /**
     * Package-private, so classes in this package that hold the activity can reach it; indexes 0
     * to 3 hold guide_indicator_1 to guide_indicator_4 in that order.
     */
    RadioButton[] pageIndicators;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        super.setContentView(ViewerArrays.user_guide);

        // Fixed at four slots. findViewById returns null for an ID the inflated layout lacks,
        // which would leave a null slot.
        pageIndicators = new RadioButton[4];
        pageIndicators[0] = (RadioButton) findViewById(ViewerIds.guide_indicator_1);
        pageIndicators[1] = (RadioButton) findViewById(ViewerIds.guide_indicator_2);
        pageIndicators[2] = (RadioButton) findViewById(ViewerIds.guide_indicator_3);
        pageIndicators[3] = (RadioButton) findViewById(ViewerIds.guide_indicator_4);

        pager = (ViewPager) findViewById(ViewerIds.guide_pager);
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

}
