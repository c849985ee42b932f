/*
 * Tests a group of three checkable image buttons with ids 100 to 102, built in a real activity. A
 * listener records each id the group reports. One test drives the group by id through check and
 * clearCheck. The other drives it by clicks and checks that tapping the checked button clears the
 * group to -1.
 */
package com.taldaro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CheckableGroup keeps at most one CheckableImageButton checked, like a radio group.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckableGroupTest {

    CheckableGroup group;
    /**
     * Index i holds the button with id 100 + i, so buttons[1] is id 101.
     */
    CheckableImageButton[] buttons = new CheckableImageButton[3];
    /**
     * Ids reported to the group's listener, in call order.
     */
    List<Integer> reported = new ArrayList<Integer>();
    /**
     * One-item state set matched against a button's drawable state to tell whether it shows as
     * checked.
     */
    static final int[] CHECKED = {android.R.attr.state_checked};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new CheckableGroup(activity, null);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new CheckableImageButton(activity, null);
            buttons[i].setId(100 + i);
            group.addView(buttons[i]);
        }
        // Puts the group on screen, so clicks and drawable state work as in the app.
        activity.setContentView(group);
        group.setOnCheckedChangeListener(new OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(CheckableGroup g, int checkedId) {
                reported.add(checkedId);
            }
        });
    }

    @Test
    public void checkByIdChecksThatChildOnly() {
        group.check(101);
        assertTrue(buttons[1].isChecked());
        assertEquals(101, group.getCheckedId());

        group.check(102);
        assertFalse(buttons[1].isChecked());
        assertTrue(buttons[2].isChecked());
        // the drawable state follows, so a state list shows which one is checked
        assertFalse(StateSet.stateSetMatches(CHECKED, buttons[1].getDrawableState()));
        assertTrue(StateSet.stateSetMatches(CHECKED, buttons[2].getDrawableState()));
        assertEquals(102, group.getCheckedId());

        // With nothing checked, getCheckedId returns -1.
        group.clearCheck();
        assertFalse(buttons[2].isChecked());
        assertEquals(-1, group.getCheckedId());
    }

    @Test
    public void tappingSwitchesAndUntappingClears() {
        buttons[0].performClick();
        buttons[2].performClick();
        assertFalse(buttons[0].isChecked());
        assertTrue(buttons[2].isChecked());
        assertEquals(102, group.getCheckedId());

        // Tapping the checked child unchecks it: it is not reported as the checked one.
        buttons[2].performClick();
        assertFalse(buttons[2].isChecked());
        assertEquals(-1, group.getCheckedId());
        // The listener is told -1 for the cleared group, not 102 for the button just unchecked.
        assertEquals(-1, (int) reported.get(reported.size() - 1));
    }
}
