/*
 * Holds resource ids as literal int constants, each named by the hexadecimal form of its decimal
 * value. Every field is initialized inline, so all are compile-time constants that callers inline
 * and can use as switch labels. The order is not numeric and values are skipped (0x7F0C0002 to
 * 0x7F0C0004 are absent), so neighbouring fields say nothing about a missing id.
 */
package com.taldaro.viewer;

// Resource ids, named by their value.
public final class IdIds {
    /**
     * This is the base, 2131492864; every other value adds the name's last two hex digits to it.
     * For example 0x3E is 62, giving 2131492926 on the next line.
     */
    public static final int ID_7F0C0000 = 2131492864;
    public static final int ID_7F0C003E = 2131492926;
    public static final int ID_7F0C0001 = 2131492865;
    public static final int ID_7F0C003F = 2131492927;
    public static final int ID_7F0C0005 = 2131492869;
    public static final int ID_7F0C0006 = 2131492870;
    public static final int ID_7F0C0007 = 2131492871;
    public static final int ID_7F0C0008 = 2131492872;
    public static final int ID_7F0C0040 = 2131492928;
    public static final int ID_7F0C0009 = 2131492873;
    public static final int ID_7F0C000A = 2131492874;
    public static final int ID_7F0C000B = 2131492875;
    public static final int ID_7F0C000C = 2131492876;
    public static final int ID_7F0C0041 = 2131492929;
    public static final int ID_7F0C000D = 2131492877;
    public static final int ID_7F0C000E = 2131492878;
    public static final int ID_7F0C000F = 2131492879;
    public static final int ID_7F0C0010 = 2131492880;
    public static final int ID_7F0C0042 = 2131492930;
    public static final int ID_7F0C0011 = 2131492881;
    public static final int ID_7F0C0012 = 2131492882;
    public static final int ID_7F0C0013 = 2131492883;
    public static final int ID_7F0C0014 = 2131492884;
    /**
     * 0x15 to 0x19 are not declared; the run resumes at 0x1A (26, giving 2131492890).
     */
    public static final int ID_7F0C001A = 2131492890;
    public static final int ID_7F0C001B = 2131492891;
    public static final int ID_7F0C001C = 2131492892;
    public static final int ID_7F0C001D = 2131492893;
    public static final int ID_7F0C001E = 2131492894;
    public static final int ID_7F0C001F = 2131492895;
    public static final int ID_7F0C0022 = 2131492898;
    public static final int ID_7F0C0023 = 2131492899;
    public static final int ID_7F0C0024 = 2131492900;
    public static final int ID_7F0C0043 = 2131492931;
    public static final int ID_7F0C0026 = 2131492902;
    public static final int ID_7F0C0027 = 2131492903;
    public static final int ID_7F0C0028 = 2131492904;
    public static final int ID_7F0C0029 = 2131492905;
    public static final int ID_7F0C002A = 2131492906;
    public static final int ID_7F0C002B = 2131492907;
    public static final int ID_7F0C002C = 2131492908;
    public static final int ID_7F0C002D = 2131492909;
    public static final int ID_7F0C002E = 2131492910;
    public static final int ID_7F0C002F = 2131492911;
    public static final int ID_7F0C0030 = 2131492912;
    public static final int ID_7F0C0031 = 2131492913;
    public static final int ID_7F0C0032 = 2131492914;
    public static final int ID_7F0C0033 = 2131492915;
    public static final int ID_7F0C0034 = 2131492916;
    public static final int ID_7F0C0035 = 2131492917;
    public static final int ID_7F0C0036 = 2131492918;
    public static final int ID_7F0C003A = 2131492922;
    public static final int ID_7F0C003B = 2131492923;
    /**
     * 0x46 (70) is the highest value here and sits out of order between 0x3B and 0x3C; 0x44 and
     * 0x45 are not declared.
     */
    public static final int ID_7F0C0046 = 2131492934;
    public static final int ID_7F0C003C = 2131492924;

}
