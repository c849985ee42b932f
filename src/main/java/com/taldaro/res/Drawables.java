/*
 * Holds drawable resource identifiers as literal constants, then fields copied from R.drawable.
 * The literals are compile-time constants that javac inlines into callers, so a changed value
 * reaches them only once they are recompiled, while the R-based fields take whatever the generated
 * R class holds. Each literal field's name repeats its hexadecimal value, so a value change needs
 * a matching rename to keep the two in step.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Drawable resource identifiers. */
public final class Drawables {
  /**
   * The first run covers 0x7f020030 through 0x7f02004d in order; later runs jump between ranges,
   * so search by name rather than by position.
   */
  public static final int DRAWABLE_7F020030 = 0x7f020030;

  public static final int DRAWABLE_7F020031 = 0x7f020031;

  public static final int DRAWABLE_7F020032 = 0x7f020032;

  public static final int DRAWABLE_7F020033 = 0x7f020033;

  public static final int DRAWABLE_7F020034 = 0x7f020034;

  public static final int DRAWABLE_7F020035 = 0x7f020035;

  public static final int DRAWABLE_7F020036 = 0x7f020036;

  public static final int DRAWABLE_7F020037 = 0x7f020037;

  public static final int DRAWABLE_7F020038 = 0x7f020038;

  public static final int DRAWABLE_7F020039 = 0x7f020039;

  public static final int DRAWABLE_7F02003A = 0x7f02003a;

  public static final int DRAWABLE_7F02003B = 0x7f02003b;

  public static final int DRAWABLE_7F02003C = 0x7f02003c;

  public static final int DRAWABLE_7F02003D = 0x7f02003d;

  public static final int DRAWABLE_7F02003E = 0x7f02003e;

  public static final int DRAWABLE_7F02003F = 0x7f02003f;

  public static final int DRAWABLE_7F020040 = 0x7f020040;

  public static final int DRAWABLE_7F020041 = 0x7f020041;

  public static final int DRAWABLE_7F020042 = 0x7f020042;

  public static final int DRAWABLE_7F020043 = 0x7f020043;

  public static final int DRAWABLE_7F020044 = 0x7f020044;

  public static final int DRAWABLE_7F020045 = 0x7f020045;

  public static final int DRAWABLE_7F020047 = 0x7f020047;

  public static final int DRAWABLE_7F020048 = 0x7f020048;

  public static final int DRAWABLE_7F020049 = 0x7f020049;

  public static final int DRAWABLE_7F02004D = 0x7f02004d;

  /**
   * 0x7f02000f is the lowest value in the class, though it sits in the middle of the list.
   */
  public static final int DRAWABLE_7F02000F = 0x7f02000f;

  public static final int DRAWABLE_7F02009B = 0x7f02009b;

  public static final int DRAWABLE_7F02009C = 0x7f02009c;

  public static final int DRAWABLE_7F02009D = 0x7f02009d;

  public static final int DRAWABLE_7F02009E = 0x7f02009e;

  public static final int DRAWABLE_7F02009F = 0x7f02009f;

  public static final int DRAWABLE_7F0200A0 = 0x7f0200a0;

  public static final int DRAWABLE_7F0200A1 = 0x7f0200a1;

  public static final int DRAWABLE_7F0200A2 = 0x7f0200a2;

  public static final int DRAWABLE_7F0200A3 = 0x7f0200a3;

  public static final int DRAWABLE_7F0200A4 = 0x7f0200a4;

  public static final int DRAWABLE_7F0200A5 = 0x7f0200a5;

  public static final int DRAWABLE_7F0200A6 = 0x7f0200a6;

  public static final int DRAWABLE_7F0200A7 = 0x7f0200a7;

  /**
   * From here the values leave numeric order, for example 0x7f020262 comes before 0x7f020174.
   */
  public static final int DRAWABLE_7F020112 = 0x7f020112;

  public static final int DRAWABLE_7F020262 = 0x7f020262;

  public static final int DRAWABLE_7F020263 = 0x7f020263;

  public static final int DRAWABLE_7F020174 = 0x7f020174;

  public static final int DRAWABLE_7F020175 = 0x7f020175;

  public static final int DRAWABLE_7F020176 = 0x7f020176;

  public static final int DRAWABLE_7F020264 = 0x7f020264;

  public static final int DRAWABLE_7F020265 = 0x7f020265;

  public static final int DRAWABLE_7F02017A = 0x7f02017a;

  public static final int DRAWABLE_7F02017B = 0x7f02017b;

  public static final int DRAWABLE_7F02017C = 0x7f02017c;

  public static final int DRAWABLE_7F02017D = 0x7f02017d;

  public static final int DRAWABLE_7F02017E = 0x7f02017e;

  public static final int DRAWABLE_7F02004E = 0x7f02004e;

  public static final int DRAWABLE_7F02004F = 0x7f02004f;

  public static final int DRAWABLE_7F020050 = 0x7f020050;

  public static final int DRAWABLE_7F020051 = 0x7f020051;

  public static final int DRAWABLE_7F020052 = 0x7f020052;

  public static final int DRAWABLE_7F020053 = 0x7f020053;

  public static final int DRAWABLE_7F020057 = 0x7f020057;

  public static final int DRAWABLE_7F020058 = 0x7f020058;

  public static final int DRAWABLE_7F020059 = 0x7f020059;

  public static final int DRAWABLE_7F02005A = 0x7f02005a;

  public static final int DRAWABLE_7F02005B = 0x7f02005b;

  public static final int DRAWABLE_7F02005C = 0x7f02005c;

  public static final int DRAWABLE_7F02005D = 0x7f02005d;

  public static final int DRAWABLE_7F02005E = 0x7f02005e;

  public static final int DRAWABLE_7F02005F = 0x7f02005f;

  public static final int DRAWABLE_7F020060 = 0x7f020060;

  public static final int DRAWABLE_7F020061 = 0x7f020061;

  public static final int DRAWABLE_7F020062 = 0x7f020062;

  public static final int DRAWABLE_7F020063 = 0x7f020063;

  public static final int DRAWABLE_7F02006D = 0x7f02006d;

  public static final int DRAWABLE_7F02006E = 0x7f02006e;

  public static final int DRAWABLE_7F02025E = 0x7f02025e;

  public static final int DRAWABLE_7F02025F = 0x7f02025f;

  public static final int DRAWABLE_7F020260 = 0x7f020260;

  public static final int DRAWABLE_7F020099 = 0x7f020099;

  public static final int DRAWABLE_7F02009A = 0x7f02009a;

  public static final int DRAWABLE_7F020010 = 0x7f020010;

  public static final int DRAWABLE_7F02017F = 0x7f02017f;

  public static final int DRAWABLE_7F020269 = 0x7f020269;

  public static final int DRAWABLE_7F02026A = 0x7f02026a;

  public static final int DRAWABLE_7F02026B = 0x7f02026b;

  public static final int DRAWABLE_7F020230 = 0x7f020230;

  public static final int DRAWABLE_7F020231 = 0x7f020231;

  public static final int DRAWABLE_7F020232 = 0x7f020232;

  public static final int DRAWABLE_7F020233 = 0x7f020233;

  public static final int DRAWABLE_7F020234 = 0x7f020234;

  public static final int DRAWABLE_7F020235 = 0x7f020235;

  public static final int DRAWABLE_7F020236 = 0x7f020236;

  public static final int DRAWABLE_7F020237 = 0x7f020237;

  public static final int DRAWABLE_7F020252 = 0x7f020252;

  public static final int DRAWABLE_7F020253 = 0x7f020253;

  public static final int DRAWABLE_7F020255 = 0x7f020255;

  public static final int DRAWABLE_7F020256 = 0x7f020256;

  public static final int DRAWABLE_7F020258 = 0x7f020258;

  public static final int DRAWABLE_7F020259 = 0x7f020259;

  public static final int DRAWABLE_7F02025A = 0x7f02025a;

  public static final int DRAWABLE_7F020016 = 0x7f020016;

  public static final int DRAWABLE_7F02025B = 0x7f02025b;

  public static final int DRAWABLE_7F02025C = 0x7f02025c;

  public static final int DRAWABLE_7F02001C = 0x7f02001c;

  public static final int DRAWABLE_7F02001D = 0x7f02001d;

  public static final int DRAWABLE_7F02001E = 0x7f02001e;

  public static final int DRAWABLE_7F02001F = 0x7f02001f;

  public static final int DRAWABLE_7F020020 = 0x7f020020;

  public static final int DRAWABLE_7F020021 = 0x7f020021;

  public static final int DRAWABLE_7F020022 = 0x7f020022;

  public static final int DRAWABLE_7F020023 = 0x7f020023;

  public static final int DRAWABLE_7F020024 = 0x7f020024;

  public static final int DRAWABLE_7F020025 = 0x7f020025;

  public static final int DRAWABLE_7F020026 = 0x7f020026;

  public static final int DRAWABLE_7F020027 = 0x7f020027;

  public static final int DRAWABLE_7F020028 = 0x7f020028;

  public static final int DRAWABLE_7F020029 = 0x7f020029;

  public static final int DRAWABLE_7F02002A = 0x7f02002a;

  public static final int DRAWABLE_7F02002B = 0x7f02002b;

  public static final int DRAWABLE_7F02002C = 0x7f02002c;

  public static final int DRAWABLE_7F02002D = 0x7f02002d;

  public static final int DRAWABLE_7F02002E = 0x7f02002e;

  public static final int DRAWABLE_7F02002F = 0x7f02002f;

  /**
   * The three status backgrounds, pending, active and idle, map directly to R.drawable entries of
   * the same names.
   */
  public static final int bg_status_pending = R.drawable.bg_status_pending;
  public static final int bg_status_active = R.drawable.bg_status_active;
  public static final int bg_status_idle = R.drawable.bg_status_idle;
  /**
   * icDownloadDone renames R.drawable.ic_download_done in camel case.
   */
  public static final int icDownloadDone = R.drawable.ic_download_done;
    /**
     * kitKat and preKitKat hold the same id, R.drawable.toast_background, so whichever one a
     * caller picks, it gets the same drawable.
     */
    public static final int kitKat = R.drawable.toast_background;
    public static final int preKitKat = R.drawable.toast_background;
}
