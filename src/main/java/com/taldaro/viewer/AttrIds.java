/*
 * Holds integer resource ids as compile-time constants, each named by the hexadecimal spelling of
 * its decimal value, so the name and the number must change together. The 22 fields run one after
 * another, from 0x7F040000 to 0x7F040015 (2130968576 to 2130968597), with no gaps. Because they
 * are set from literals, callers inline the numbers rather than reading the fields.
 */
package com.taldaro.viewer;

// Resource ids, named by their value.
public final class AttrIds {
	public static final int ID_7F040000 = 2130968576;
	public static final int ID_7F040001 = 2130968577;
	public static final int ID_7F040002 = 2130968578;
	public static final int ID_7F040003 = 2130968579;
	public static final int ID_7F040004 = 2130968580;
	public static final int ID_7F040005 = 2130968581;
	public static final int ID_7F040006 = 2130968582;
	public static final int ID_7F040007 = 2130968583;
	public static final int ID_7F040008 = 2130968584;
	public static final int ID_7F040009 = 2130968585;
	public static final int ID_7F04000A = 2130968586;
	public static final int ID_7F04000B = 2130968587;
	public static final int ID_7F04000C = 2130968588;
	public static final int ID_7F04000D = 2130968589;
	public static final int ID_7F04000E = 2130968590;
	public static final int ID_7F04000F = 2130968591;
	public static final int ID_7F040010 = 2130968592;
	public static final int ID_7F040011 = 2130968593;
	public static final int ID_7F040012 = 2130968594;
	public static final int ID_7F040013 = 2130968595;
	public static final int ID_7F040014 = 2130968596;
	public static final int ID_7F040015 = 2130968597;

}
