/*
 * Holds integer resource constants: twenty-two literal fields named attr_ with a hex suffix, then
 * ten fields that copy animation IDs from the R class. Despite the class name, the named fields
 * are R.anim entries, not attributes.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class AttrIds {
    
	/**
	 * These literal values are not read from R. Each one matches a resource only while the build
	 * keeps giving that resource this exact number.
	 */
	public static final int attr_7f040000 = 2130968576;

	public static final int attr_7f040001 = 2130968577;

	public static final int attr_7f040002 = 2130968578;

	public static final int attr_7f040003 = 2130968579;

	public static final int attr_7f040004 = 2130968580;

	public static final int attr_7f040005 = 2130968581;

    public static final int attr_7f040006 = 2130968582;

	public static final int attr_7f040007 = 2130968583;

	public static final int attr_7f040008 = 2130968584;

	public static final int attr_7f040009 = 2130968585;

	public static final int attr_7f04000a = 2130968586;

	public static final int attr_7f04000b = 2130968587;

	public static final int attr_7f04000c = 2130968588;

	public static final int attr_7f04000d = 2130968589;

	public static final int attr_7f04000e = 2130968590;

	public static final int attr_7f04000f = 2130968591;

	public static final int attr_7f040010 = 2130968592;

	public static final int attr_7f040011 = 2130968593;

	public static final int attr_7f040012 = 2130968594;

	public static final int attr_7f040013 = 2130968595;

	public static final int attr_7f040014 = 2130968596;

	public static final int attr_7f040015 = 2130968597;
    /**
     * The container and the handle each have a hide and a show animation, in separate portrait and
     * landscape versions, eight fields in all; the landscape set starts four fields down.
     */
    public static final int containerHidePortrait = R.anim.container_hide_portrait;
    public static final int containerShowPortrait = R.anim.container_show_portrait;
    public static final int handleHidePortrait = R.anim.handle_hide_portrait;
    public static final int handleShowPortrait = R.anim.handle_show_portrait;
    public static final int containerHideLandscape = R.anim.container_hide_landscape;
    public static final int containerShowLandscape = R.anim.container_show_landscape;
    public static final int handleHideLandscape = R.anim.handle_hide_landscape;
    public static final int handleShowLandscape = R.anim.handle_show_landscape;
    /**
     * The menu pair keeps the R names unchanged, unlike the camel-case names above.
     */
    public static final int menu_open = R.anim.menu_open;
    public static final int menu_close = R.anim.menu_close;
}
