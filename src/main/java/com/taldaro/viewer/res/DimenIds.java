/*
 * Collects integer resource identifiers as static final fields in two groups. The first group
 * holds literal hexadecimal constants, each named after its own value. The second group copies
 * entries from the generated R.string class under Java names that, with one exception, match the
 * resource names. The literal constants are compile-time constants, so the Java language lets
 * other classes inline their numbers when compiled, and a change here only reaches those classes
 * once they are recompiled.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Only static fields live here, so no caller needs an instance; every value is read through the
 * class name.
 */
public final class DimenIds {
    /**
     * Each literal name spells its own hex value, so renaming one without changing the number, or
     * changing the number without renaming, leaves a name that misleads readers, while lookups
     * always use the number.
     */
    public static final int dimen_7f070001 = 0x7f070001;
    public static final int dimen_7f070002 = 0x7f070002;
    public static final int dimen_7f070003 = 0x7f070003;
    public static final int dimen_7f070004 = 0x7f070004;
    public static final int dimen_7f070005 = 0x7f070005;
    public static final int dimen_7f070006 = 0x7f070006;
    public static final int dimen_7f070007 = 0x7f070007;
    public static final int dimen_7f070008 = 0x7f070008;
    public static final int dimen_7f070009 = 0x7f070009;
    public static final int dimen_7f07000a = 0x7f07000a;
    public static final int dimen_7f07000b = 0x7f07000b;
    public static final int dimen_7f07000c = 0x7f07000c;
    public static final int dimen_7f07000d = 0x7f07000d;
    public static final int dimen_7f07000e = 0x7f07000e;
    public static final int dimen_7f07000f = 0x7f07000f;
    public static final int dimen_7f070010 = 0x7f070010;
    public static final int dimen_7f070011 = 0x7f070011;
    public static final int dimen_7f070012 = 0x7f070012;
    public static final int dimen_7f070013 = 0x7f070013;
    public static final int dimen_7f070014 = 0x7f070014;
    public static final int dimen_7f070015 = 0x7f070015;
    public static final int dimen_7f070016 = 0x7f070016;
    public static final int dimen_7f070017 = 0x7f070017;
    public static final int dimen_7f070018 = 0x7f070018;
    public static final int dimen_7f070019 = 0x7f070019;
    public static final int dimen_7f07001a = 0x7f07001a;
    /**
     * From here on values are not declared in numeric order, so find a constant by searching for
     * its name rather than scanning for a range of numbers.
     */
    public static final int dimen_7f070049 = 0x7f070049;
    public static final int dimen_7f070093 = 0x7f070093;
    public static final int dimen_7f070029 = 0x7f070029;
    public static final int dimen_7f070095 = 0x7f070095;
    public static final int dimen_7f070098 = 0x7f070098;
    public static final int dimen_7f070099 = 0x7f070099;
    public static final int dimen_7f07009a = 0x7f07009a;
    public static final int dimen_7f07009b = 0x7f07009b;
    public static final int dimen_7f07009e = 0x7f07009e;
    public static final int dimen_7f07002a = 0x7f07002a;
    public static final int dimen_7f0700a0 = 0x7f0700a0;
    public static final int dimen_7f0700a1 = 0x7f0700a1;
    public static final int dimen_7f0700a2 = 0x7f0700a2;
    public static final int dimen_7f07002b = 0x7f07002b;
    public static final int dimen_7f0700a8 = 0x7f0700a8;
    public static final int dimen_7f0700a9 = 0x7f0700a9;
    public static final int dimen_7f0700ab = 0x7f0700ab;
    public static final int dimen_7f07002c = 0x7f07002c;
    public static final int dimen_7f0700ad = 0x7f0700ad;
    public static final int dimen_7f0700ae = 0x7f0700ae;
    public static final int dimen_7f0700af = 0x7f0700af;
    public static final int dimen_7f0700b0 = 0x7f0700b0;
    public static final int dimen_7f0700b1 = 0x7f0700b1;
    public static final int dimen_7f0700b2 = 0x7f0700b2;
    public static final int dimen_7f0700b3 = 0x7f0700b3;
    public static final int dimen_7f0700b8 = 0x7f0700b8;
    public static final int dimen_7f0700bb = 0x7f0700bb;
    /**
     * The run 7f07001b to 7f07001e sits here, apart from 7f070001 to 7f07001a near the top; before
     * adding a neighbour, check both places, because declaring the same name twice is a compile
     * error in Java.
     */
    public static final int dimen_7f07001b = 0x7f07001b;
    public static final int dimen_7f07001c = 0x7f07001c;
    public static final int dimen_7f07001d = 0x7f07001d;
    public static final int dimen_7f07001e = 0x7f07001e;
    public static final int dimen_7f07006c = 0x7f07006c;
    public static final int dimen_7f07006d = 0x7f07006d;
    public static final int dimen_7f070070 = 0x7f070070;
    public static final int dimen_7f070024 = 0x7f070024;
    public static final int dimen_7f070076 = 0x7f070076;
    public static final int dimen_7f070077 = 0x7f070077;
    public static final int dimen_7f070078 = 0x7f070078;
    public static final int dimen_7f07007a = 0x7f07007a;
    public static final int dimen_7f07007b = 0x7f07007b;
    public static final int dimen_7f070025 = 0x7f070025;
    public static final int dimen_7f070081 = 0x7f070081;
    public static final int dimen_7f070082 = 0x7f070082;
    public static final int dimen_7f070083 = 0x7f070083;
    public static final int dimen_7f070084 = 0x7f070084;
    public static final int dimen_7f070026 = 0x7f070026;
    public static final int dimen_7f070086 = 0x7f070086;
    public static final int dimen_7f070087 = 0x7f070087;
    public static final int dimen_7f07008f = 0x7f07008f;
    public static final int dimen_7f070091 = 0x7f070091;
    public static final int dimen_7f070027 = 0x7f070027;
    public static final int dimen_7f070028 = 0x7f070028;
    public static final int dimen_7f070092 = 0x7f070092;
    public static final int dimen_7f07004a = 0x7f07004a;
    public static final int dimen_7f0700e4 = 0x7f0700e4;
    public static final int dimen_7f0700ea = 0x7f0700ea;
    public static final int dimen_7f070034 = 0x7f070034;
    public static final int dimen_7f070035 = 0x7f070035;
    public static final int dimen_7f070036 = 0x7f070036;
    public static final int dimen_7f070037 = 0x7f070037;
    public static final int dimen_7f0700eb = 0x7f0700eb;
    public static final int dimen_7f0700ec = 0x7f0700ec;
    /**
     * This run from 7f0700bc to 7f0700e3 has gaps, such as no c9 and nothing from de to e1; a
     * missing number is simply not declared here.
     */
    public static final int dimen_7f0700bc = 0x7f0700bc;
    public static final int dimen_7f0700c6 = 0x7f0700c6;
    public static final int dimen_7f0700c7 = 0x7f0700c7;
    public static final int dimen_7f0700c8 = 0x7f0700c8;
    public static final int dimen_7f0700ca = 0x7f0700ca;
    public static final int dimen_7f0700cb = 0x7f0700cb;
    public static final int dimen_7f0700cc = 0x7f0700cc;
    public static final int dimen_7f0700cd = 0x7f0700cd;
    public static final int dimen_7f0700ce = 0x7f0700ce;
    public static final int dimen_7f0700cf = 0x7f0700cf;
    public static final int dimen_7f0700d0 = 0x7f0700d0;
    public static final int dimen_7f0700d1 = 0x7f0700d1;
    public static final int dimen_7f0700d2 = 0x7f0700d2;
    public static final int dimen_7f0700d3 = 0x7f0700d3;
    public static final int dimen_7f0700d4 = 0x7f0700d4;
    public static final int dimen_7f0700d5 = 0x7f0700d5;
    public static final int dimen_7f0700d6 = 0x7f0700d6;
    public static final int dimen_7f0700d7 = 0x7f0700d7;
    public static final int dimen_7f0700d8 = 0x7f0700d8;
    public static final int dimen_7f0700d9 = 0x7f0700d9;
    public static final int dimen_7f0700da = 0x7f0700da;
    public static final int dimen_7f0700db = 0x7f0700db;
    public static final int dimen_7f0700dc = 0x7f0700dc;
    public static final int dimen_7f0700dd = 0x7f0700dd;
    public static final int dimen_7f0700e2 = 0x7f0700e2;
    public static final int dimen_7f0700e3 = 0x7f0700e3;
    /**
     * Two fields with equal values would still compile, since Java only requires names to be
     * unique, so a new literal should be checked against the whole list, not just its neighbours.
     */
    public static final int dimen_7f07004b = 0x7f07004b;
    public static final int dimen_7f07004e = 0x7f07004e;
    public static final int dimen_7f07004f = 0x7f07004f;
    public static final int dimen_7f070050 = 0x7f070050;
    public static final int dimen_7f070023 = 0x7f070023;
    public static final int dimen_7f070052 = 0x7f070052;
    public static final int dimen_7f070053 = 0x7f070053;
    public static final int dimen_7f070054 = 0x7f070054;
    public static final int dimen_7f070055 = 0x7f070055;
    public static final int dimen_7f070056 = 0x7f070056;
    public static final int dimen_7f070057 = 0x7f070057;
    public static final int dimen_7f070058 = 0x7f070058;
    public static final int dimen_7f070059 = 0x7f070059;
    public static final int dimen_7f07005a = 0x7f07005a;
    public static final int dimen_7f07005b = 0x7f07005b;
    public static final int dimen_7f07005c = 0x7f07005c;
    public static final int dimen_7f07005d = 0x7f07005d;
    public static final int dimen_7f07005e = 0x7f07005e;
    public static final int dimen_7f07005f = 0x7f07005f;
    public static final int dimen_7f070060 = 0x7f070060;
    public static final int dimen_7f070061 = 0x7f070061;
    public static final int dimen_7f070062 = 0x7f070062;
    public static final int dimen_7f070038 = 0x7f070038;
    /**
     * The lowest value, 7f070000, is declared last; a field's position in this list carries no
     * meaning.
     */
    public static final int dimen_7f070000 = 0x7f070000;
    /**
     * From here on every field copies an R.string entry instead of a literal, so its number is
     * whatever the generated R class holds when this class is compiled, and it follows that class
     * when resources are rebuilt.
     */
    public static final int dialog_positive_button = R.string.dialog_positive_button;
    public static final int dialog_negative_button = R.string.dialog_negative_button;
    public static final int dialog_confirm_button = R.string.dialog_confirm_button;
    public static final int info_message = R.string.info_message;
    public static final int yes_no_title = R.string.yes_no_title;
    public static final int yes_no_message = R.string.yes_no_message;
    public static final int confirm_cancel_message = R.string.confirm_cancel_message;
    public static final int two_buttons_message = R.string.two_buttons_message;
    public static final int warning_message = R.string.warning_message;
    public static final int notice_message = R.string.notice_message;
    public static final int delete_confirm_title = R.string.delete_confirm_title;
    public static final int delete_confirm_message = R.string.delete_confirm_message;
    public static final int delete_confirm_button = R.string.delete_confirm_button;
    public static final int discard_confirm_title = R.string.discard_confirm_title;
    public static final int discard_confirm_message = R.string.discard_confirm_message;
    public static final int discard_confirm_button = R.string.discard_confirm_button;
    /**
     * The Java name matches the R.string name exactly, as it does for every alias here except
     * defaultTitle at the end.
     */
    public static final int sync_recording_cancel_delete_button = R.string.sync_recording_cancel_delete_button;
    public static final int answer_confirm_message = R.string.answer_confirm_message;
    public static final int answer_confirm_title = R.string.answer_confirm_title;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    /**
     * Camel-case and underscore names both appear because each alias keeps the spelling of its
     * string resource.
     */
    public static final int confirmDiscardMessage = R.string.confirmDiscardMessage;
    public static final int discardNo = R.string.discardNo;
    public static final int discardYes = R.string.discardYes;
    public static final int invalidPageNumber = R.string.invalidPageNumber;
    public static final int message_text = R.string.message_text;
    public static final int no_network_connection = R.string.no_network_connection;
    public static final int pageOutOfRange = R.string.pageOutOfRange;
    public static final int toc_not_found = R.string.toc_not_found;
    /**
     * The value comes straight from R.string.travel_app_id like the aliases around it, so changing
     * the resource content needs no edit here.
     */
    public static final int travel_app_id = R.string.travel_app_id;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int quiz_cancel_title = R.string.quiz_cancel_title;
    public static final int quiz_cancel_message = R.string.quiz_cancel_message;
    public static final int shareSubject = R.string.shareSubject;
    /**
     * Unlike every alias above, the Java name differs from the resource name default_title, so
     * searching for one spelling will not find the other.
     */
    public static final int defaultTitle = R.string.default_title;
}
