/*
 * Holds integer constants in two groups. First come literal fields named layout_ with a hex
 * suffix, fixed numbers that do not read R. Then come named fields that mostly copy R.bool
 * entries; only videoActivity, subtitleMenu and quiz_input are R.layout IDs.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class LayoutIds {

	/**
	 * A literal value stays as written even if the build renumbers resources, so it matches a
	 * layout only while that layout keeps this exact number.
	 */
	public static final int layout_7f0b0000 = 2131427328;

	public static final int layout_7f0b0001 = 2131427329;

	public static final int layout_7f0b0002 = 2131427330;

	public static final int layout_7f0b0003 = 2131427331;

	public static final int layout_7f0b0004 = 2131427332;

	public static final int layout_7f0b0005 = 2131427333;

	public static final int layout_7f0b0007 = 2131427335;

	public static final int layout_7f0b0008 = 2131427336;

	public static final int layout_7f0b0009 = 2131427337;

	public static final int layout_7f0b000a = 2131427338;

	public static final int layout_7f0b000b = 2131427339;

	public static final int layout_7f0b000c = 2131427340;

	public static final int layout_7f0b000d = 2131427341;

	public static final int layout_7f0b000f = 2131427343;

	public static final int layout_7f0b0010 = 2131427344;

	public static final int layout_7f0b0011 = 2131427345;

	public static final int layout_7f0b0012 = 2131427346;

	public static final int layout_7f0b0013 = 2131427347;
    /**
     * Boolean resource ID. The field holds the ID, not the flag; the true or false value comes
     * from Resources.getBoolean with this ID and can differ by device configuration.
     */
    public static final int idleTimerEnabled = R.bool.idle_timer_enabled;
    public static final int recording_supported = R.bool.recording_supported;
    public static final int show_tool_info = R.bool.show_tool_info;
    /**
     * Layout IDs for inflating or setContentView. The two here and quiz_input further down are the
     * only layout entries among the named fields.
     */
    public static final int videoActivity = R.layout.video_activity;
    public static final int subtitleMenu = R.layout.subtitle_menu;
    public static final int answer_dual_mode = R.bool.answer_dual_mode;
    public static final int include_navigation_bar = R.bool.include_navigation_bar;
    /**
     * isTablet and is_tablet read two different boolean resources despite the similar names, so
     * they can hold different values.
     */
    public static final int isTablet = R.bool.isTablet;
    public static final int is_tablet = R.bool.is_tablet;
    public static final int postToolEventAfterDialog = R.bool.postToolEventAfterDialog;
    public static final int search_ignore_case = R.bool.search_ignore_case;
    public static final int use_travel_link = R.bool.use_travel_link;
    public static final int use_button_drawable = R.bool.use_button_drawable;
    /**
     * Boolean resource ID, read through Resources.getBoolean like the others.
     */
    public static final int videoEncrypted = R.bool.video_encrypted;
    /**
     * Layout ID, unlike the boolean fields around it.
     */
    public static final int quiz_input = R.layout.quiz_input;
    public static final int translucentNavigation = R.bool.translucentNavigation;
    public static final int record_sync_enabled = R.bool.record_sync_enabled;
    public static final int quiz_cancel_toast_enabled = R.bool.quiz_cancel_toast_enabled;
}
