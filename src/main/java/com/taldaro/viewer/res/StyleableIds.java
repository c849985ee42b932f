/*
 * Holds integer constants in two groups. First come literal fields named styleable_ with hex
 * suffixes, fixed numbers that do not read R. Then come two fields that copy R.attr entries.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class StyleableIds {

	/**
	 * Declaration order does not follow suffix order (the 7f010026 field follows 7f010001), so
	 * search by name. Each literal value matches a resource only while the build keeps that
	 * number.
	 */
	public static final int styleable_7f010000 = 2130771968;

	public static final int styleable_7f010001 = 2130771969;

	public static final int styleable_7f010026 = 2130772006;

	public static final int styleable_7f010020 = 2130772000;

	public static final int styleable_7f010027 = 2130772007;

	public static final int styleable_7f01001d = 2130771997;

	public static final int styleable_7f010021 = 2130772001;

	public static final int styleable_7f010029 = 2130772009;

	public static final int styleable_7f010022 = 2130772002;

	public static final int styleable_7f01001f = 2130771999;

	public static final int styleable_7f01001e = 2130771998;

	public static final int styleable_7f010023 = 2130772003;

	public static final int styleable_7f010002 = 2130771970;

	public static final int styleable_7f010003 = 2130771971;

	public static final int styleable_7f010004 = 2130771972;

	public static final int styleable_7f010005 = 2130771973;

	public static final int styleable_7f010006 = 2130771974;

	public static final int styleable_7f010007 = 2130771975;

	public static final int styleable_7f010008 = 2130771976;

	public static final int styleable_7f010009 = 2130771977;

	public static final int styleable_7f01000a = 2130771978;

	public static final int styleable_7f010025 = 2130772005;

	public static final int styleable_7f010024 = 2130772004;

	public static final int styleable_7f010028 = 2130772008;
    /**
     * Attribute IDs, not values. The actual colour, size or reference is resolved against a theme,
     * for example with Theme.resolveAttribute or obtainStyledAttributes.
     */
    public static final int answer_attr_primary = R.attr.answer_attr_primary;
    public static final int answer_attr_secondary = R.attr.answer_attr_secondary;
}
