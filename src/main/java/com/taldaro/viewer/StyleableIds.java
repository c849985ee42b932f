package com.taldaro.viewer;

// Resource ids, named by their value.
public final class StyleableIds {
	/**
	 * Entries are not in numeric order, so look them up by name. For example, 0x7F010026 =
	 * 2130772006 appears before 0x7F010020 = 2130772000.
	 */
	public static final int ID_7F010000 = 2130771968;
	public static final int ID_7F010001 = 2130771969;
	public static final int ID_7F010026 = 2130772006;
	public static final int ID_7F010020 = 2130772000;
	public static final int ID_7F010027 = 2130772007;
	public static final int ID_7F01001D = 2130771997;
	public static final int ID_7F010021 = 2130772001;
	public static final int ID_7F010029 = 2130772009;
	public static final int ID_7F010022 = 2130772002;
	public static final int ID_7F01001F = 2130771999;
	public static final int ID_7F01001E = 2130771998;
	public static final int ID_7F010023 = 2130772003;
	public static final int ID_7F010002 = 2130771970;
	public static final int ID_7F010003 = 2130771971;
	public static final int ID_7F010004 = 2130771972;
	public static final int ID_7F010005 = 2130771973;
	public static final int ID_7F010006 = 2130771974;
	public static final int ID_7F010007 = 2130771975;
	public static final int ID_7F010008 = 2130771976;
	public static final int ID_7F010009 = 2130771977;
	public static final int ID_7F01000A = 2130771978;
	public static final int ID_7F010025 = 2130772005;
	public static final int ID_7F010024 = 2130772004;
	public static final int ID_7F010028 = 2130772008;

}
