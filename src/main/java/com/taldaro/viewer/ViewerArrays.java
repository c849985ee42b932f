/*
 * Holds int constants for other code to read by name: a block of fixed literal values, then six
 * fields copied from R.layout and R.xml. Nothing here has behaviour or state beyond these static
 * fields. The literals stay as written whatever R becomes, while the copied fields take their
 * value from R.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

/**
 * Final, so it cannot be subclassed, and with only static fields an instance would carry no state.
 */
public final class ViewerArrays {
    /**
     * The name carries the value in hexadecimal: 0x7f030039 = 2130706432 + 0x30000 + 0x39 =
     * 2130903097. The literals are not listed in numeric order, so position in the file says
     * nothing about value.
     */
    public static final int array_7f030039 = 2130903097;
    public static final int array_7f03003a = 2130903098;
    public static final int array_7f03003b = 2130903099;
    public static final int array_7f03003c = 2130903100;
    public static final int array_7f03003d = 2130903101;
    public static final int array_7f03003e = 2130903102;
    public static final int array_7f03003f = 2130903103;
    public static final int array_7f030040 = 2130903104;
    public static final int array_7f030041 = 2130903105;
    public static final int array_7f030042 = 2130903106;
    public static final int array_7f030043 = 2130903107;
    public static final int array_7f030044 = 2130903108;
    public static final int array_7f030045 = 2130903109;
    public static final int array_7f030046 = 2130903110;
    public static final int array_7f030047 = 2130903111;
    public static final int array_7f030048 = 2130903112;
    public static final int array_7f030049 = 2130903113;
    public static final int array_7f03004a = 2130903114;
    public static final int array_7f03004b = 2130903115;
    public static final int array_7f03004c = 2130903116;
    public static final int array_7f03004d = 2130903117;
    public static final int array_7f03004e = 2130903118;
    public static final int array_7f03004f = 2130903119;
    public static final int array_7f030050 = 2130903120;
    public static final int array_7f030051 = 2130903121;
    public static final int array_7f030052 = 2130903122;
    /**
     * The one literal below 0x7f030020 is 0x7f030010 = 2130903056, set between 0x7f030052 and
     * 0x7f030053.
     */
    public static final int array_7f030010 = 2130903056;
    public static final int array_7f030053 = 2130903123;
    public static final int array_7f030054 = 2130903124;
    public static final int array_7f030055 = 2130903125;
    public static final int array_7f030056 = 2130903126;
    public static final int array_7f030057 = 2130903127;
    public static final int array_7f030058 = 2130903128;
    public static final int array_7f030059 = 2130903129;
    public static final int array_7f03005a = 2130903130;
    /**
     * A run restarts here at 0x7f030020 = 2130903072 and climbs by one to 0x7f030038 = 2130903096.
     * With the runs above, the literals cover 0x7f030020 through 0x7f03005a without a gap, plus
     * 0x7f030010.
     */
    public static final int array_7f030020 = 2130903072;
    public static final int array_7f030021 = 2130903073;
    public static final int array_7f030022 = 2130903074;
    public static final int array_7f030023 = 2130903075;
    public static final int array_7f030024 = 2130903076;
    public static final int array_7f030025 = 2130903077;
    public static final int array_7f030026 = 2130903078;
    public static final int array_7f030027 = 2130903079;
    public static final int array_7f030028 = 2130903080;
    public static final int array_7f030029 = 2130903081;
    public static final int array_7f03002a = 2130903082;
    public static final int array_7f03002b = 2130903083;
    public static final int array_7f03002c = 2130903084;
    public static final int array_7f03002d = 2130903085;
    public static final int array_7f03002e = 2130903086;
    public static final int array_7f03002f = 2130903087;
    public static final int array_7f030030 = 2130903088;
    public static final int array_7f030031 = 2130903089;
    public static final int array_7f030032 = 2130903090;
    public static final int array_7f030033 = 2130903091;
    public static final int array_7f030034 = 2130903092;
    public static final int array_7f030035 = 2130903093;
    public static final int array_7f030036 = 2130903094;
    public static final int array_7f030037 = 2130903095;
    public static final int array_7f030038 = 2130903096;
    /**
     * From here on, values are copied from R instead of written as literals, so they move with R
     * and need no edit here when resources are renumbered.
     */
    public static final int color_picker_popup = R.layout.color_picker_popup;
    /**
     * Upper case unlike its neighbours, yet it is an ordinary int read from R.layout like the
     * others.
     */
    public static final int BOOK_LAYOUT = R.layout.book_layout;
    public static final int activity_thumbnail = R.layout.activity_thumbnail;
    public static final int item_thumbnail = R.layout.item_thumbnail;
    /**
     * The only field in this class taken from R.xml rather than R.layout.
     */
    public static final int preferences = R.xml.preferences;
    public static final int user_guide = R.layout.user_guide;
}
