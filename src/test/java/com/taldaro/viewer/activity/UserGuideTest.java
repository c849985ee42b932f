/*
 * Robolectric test that builds the UserGuide activity, checks that its pager holds four pages, and
 * moves the pager to a page to see the matching indicator radio button checked.
 */
package com.taldaro.viewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.taldaro.viewer.ViewerIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer's user guide pages through four images and checks the indicator of the page
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {
    @Test
    public void pageIndicatorFollowsThePage() {
        UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(ViewerIds.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());

        // Index 2 is the third page, so the indicator named with suffix 3 must be checked; false
        // skips the smooth scroll.
        pager.setCurrentItem(2, false);
        assertTrue(((RadioButton) guide.findViewById(ViewerIds.guide_indicator_3)).isChecked());
    }
}
