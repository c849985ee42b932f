/*
 * Holds dimension resource identifiers as literal constants, followed by a block of fields copied
 * from R.string. The literals are compile-time constants that javac inlines into any class reading
 * them, so editing one has no effect on callers until they are recompiled. The fields that copy R
 * instead take whatever value the generated R class holds at build time. Every literal field is
 * named after its own hexadecimal value.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Dimens {
  public static final int DIMEN_7F070006 = 0x7f070006;

  public static final int DIMEN_7F070007 = 0x7f070007;

  public static final int DIMEN_7F070008 = 0x7f070008;

  public static final int DIMEN_7F070009 = 0x7f070009;

  public static final int DIMEN_7F07000A = 0x7f07000a;

  public static final int DIMEN_7F07000B = 0x7f07000b;

  public static final int DIMEN_7F07000C = 0x7f07000c;

  public static final int DIMEN_7F07000D = 0x7f07000d;

  public static final int DIMEN_7F07000E = 0x7f07000e;

  public static final int DIMEN_7F07000F = 0x7f07000f;

  public static final int DIMEN_7F070010 = 0x7f070010;

  public static final int DIMEN_7F070011 = 0x7f070011;

  public static final int DIMEN_7F070012 = 0x7f070012;

  public static final int DIMEN_7F070013 = 0x7f070013;

  public static final int DIMEN_7F070014 = 0x7f070014;

  public static final int DIMEN_7F070015 = 0x7f070015;

  public static final int DIMEN_7F070016 = 0x7f070016;

  public static final int DIMEN_7F070017 = 0x7f070017;

  public static final int DIMEN_7F070018 = 0x7f070018;

  public static final int DIMEN_7F070019 = 0x7f070019;

  public static final int DIMEN_7F07001A = 0x7f07001a;

  public static final int DIMEN_7F07001B = 0x7f07001b;

  public static final int DIMEN_7F07001C = 0x7f07001c;

  public static final int DIMEN_7F07001D = 0x7f07001d;

  public static final int DIMEN_7F07001E = 0x7f07001e;

  public static final int DIMEN_7F07006C = 0x7f07006c;

  public static final int DIMEN_7F070049 = 0x7f070049;

  public static final int DIMEN_7F0700BB = 0x7f0700bb;

  public static final int DIMEN_7F0700BC = 0x7f0700bc;

  public static final int DIMEN_7F0700C6 = 0x7f0700c6;

  public static final int DIMEN_7F0700C7 = 0x7f0700c7;

  public static final int DIMEN_7F0700C8 = 0x7f0700c8;

  public static final int DIMEN_7F0700CA = 0x7f0700ca;

  public static final int DIMEN_7F0700DD = 0x7f0700dd;

  public static final int DIMEN_7F0700E3 = 0x7f0700e3;

  public static final int DIMEN_7F0700E4 = 0x7f0700e4;

  public static final int DIMEN_7F0700EB = 0x7f0700eb;

  public static final int DIMEN_7F0700EC = 0x7f0700ec;

  public static final int DIMEN_7F07006D = 0x7f07006d;

  public static final int DIMEN_7F070076 = 0x7f070076;

  public static final int DIMEN_7F070077 = 0x7f070077;

  public static final int DIMEN_7F070078 = 0x7f070078;

  public static final int DIMEN_7F07007B = 0x7f07007b;

  public static final int DIMEN_7F070081 = 0x7f070081;

  public static final int DIMEN_7F070082 = 0x7f070082;

  public static final int DIMEN_7F070083 = 0x7f070083;

  public static final int DIMEN_7F070084 = 0x7f070084;

  public static final int DIMEN_7F070086 = 0x7f070086;

  public static final int DIMEN_7F070087 = 0x7f070087;

  public static final int DIMEN_7F07008F = 0x7f07008f;

  public static final int DIMEN_7F070029 = 0x7f070029;

  public static final int DIMEN_7F070095 = 0x7f070095;

  public static final int DIMEN_7F070098 = 0x7f070098;

  public static final int DIMEN_7F070099 = 0x7f070099;

  public static final int DIMEN_7F07009A = 0x7f07009a;

  public static final int DIMEN_7F07009B = 0x7f07009b;

  public static final int DIMEN_7F07009E = 0x7f07009e;

  public static final int DIMEN_7F0700A0 = 0x7f0700a0;

  public static final int DIMEN_7F0700A2 = 0x7f0700a2;

  public static final int DIMEN_7F07002B = 0x7f07002b;

  public static final int DIMEN_7F0700AB = 0x7f0700ab;

  public static final int DIMEN_7F0700AD = 0x7f0700ad;

  public static final int DIMEN_7F0700B3 = 0x7f0700b3;

  public static final int DIMEN_7F0700B8 = 0x7f0700b8;

  public static final int DIMEN_7F07004A = 0x7f07004a;

  public static final int DIMEN_7F07004B = 0x7f07004b;

  public static final int DIMEN_7F07004E = 0x7f07004e;

  public static final int DIMEN_7F07004F = 0x7f07004f;

  public static final int DIMEN_7F070050 = 0x7f070050;

  public static final int DIMEN_7F070023 = 0x7f070023;

  public static final int DIMEN_7F070054 = 0x7f070054;

  public static final int DIMEN_7F070055 = 0x7f070055;

  public static final int DIMEN_7F070056 = 0x7f070056;

  public static final int DIMEN_7F070057 = 0x7f070057;

  public static final int DIMEN_7F070058 = 0x7f070058;

  public static final int DIMEN_7F070059 = 0x7f070059;

  public static final int DIMEN_7F07005A = 0x7f07005a;

  public static final int DIMEN_7F07005B = 0x7f07005b;

  public static final int DIMEN_7F07005C = 0x7f07005c;

  public static final int DIMEN_7F07005D = 0x7f07005d;

  public static final int DIMEN_7F07005E = 0x7f07005e;

  public static final int DIMEN_7F07005F = 0x7f07005f;

  public static final int DIMEN_7F070060 = 0x7f070060;

  /**
   * The lowest values, 0x7f070000 to 0x7f070005, are declared last, so declaration order says
   * nothing about value order.
   */
  public static final int DIMEN_7F070000 = 0x7f070000;

  public static final int DIMEN_7F070001 = 0x7f070001;

  public static final int DIMEN_7F070002 = 0x7f070002;

  public static final int DIMEN_7F070003 = 0x7f070003;

  public static final int DIMEN_7F070004 = 0x7f070004;

  public static final int DIMEN_7F070005 = 0x7f070005;

  /**
   * From here every field copies an id from R.string, so these name string resources, not
   * dimensions.
   */
  public static final int trackingId = R.string.tracking_id;
  public static final int mint_api_key = R.string.mint_api_key;
  /**
   * The label_, msg_ and btn_ fields keep the R.string names unchanged, so each maps to the string
   * of the same name.
   */
  public static final int label_error = R.string.label_error;
  public static final int label_regular = R.string.label_regular;
  public static final int label_promoted = R.string.label_promoted;
  public static final int label_inactive = R.string.label_inactive;
  public static final int label_default = R.string.label_default;
  public static final int label_idle = R.string.label_idle;
  public static final int label_pending = R.string.label_pending;
  public static final int label_active = R.string.label_active;
  public static final int msg_toast = R.string.msg_toast;
  public static final int msg_dialog = R.string.msg_dialog;
  public static final int btn_dismiss = R.string.btn_dismiss;
  public static final int msg_server_error = R.string.msg_server_error;
  public static final int msg_no_space = R.string.msg_no_space;
  public static final int msg_access_error = R.string.msg_access_error;
  /**
   * trackingId, unzipTitle and notEnoughSpace rename their R.string entries in camel case.
   */
  public static final int unzipTitle = R.string.unzip_title;
  /**
   * notEnoughSpace and not_enough_space hold the same id, R.string.not_enough_space, so either
   * name reaches the same string.
   */
  public static final int notEnoughSpace = R.string.not_enough_space;
  public static final int not_enough_space = R.string.not_enough_space;
}
