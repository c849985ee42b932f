/*
 * Collects id constants under Java names: a long block of fixed literal ints, then a run of fields
 * each copied from an R.id entry. Other code reads them here to look up or compare ids; the class
 * has no methods and keeps no state. The literals stay as written whatever R becomes, while the
 * copied fields follow R. Two pairs of fields read the same R.id entry, so at runtime the names in
 * each pair are interchangeable and cannot tell two views apart.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

/**
 * Final and built only from static fields, so it serves as a namespace and cannot be subclassed.
 */
public final class ViewerIds {
    /**
     * A literal's name spells its value in hexadecimal: 0x7f0d003c = 2131558400 + 60 = 2131558460.
     * The block is not sorted, so neighbouring fields need not hold neighbouring values.
     */
    public static final int id_7f0d003c = 2131558460;
    public static final int id_7f0d0166 = 2131558758;
    public static final int id_7f0d0109 = 2131558665;
    public static final int id_7f0d0106 = 2131558662;
    public static final int id_7f0d010a = 2131558666;
    public static final int id_7f0d0107 = 2131558663;
    public static final int id_7f0d010b = 2131558667;
    public static final int id_7f0d0105 = 2131558661;
    public static final int id_7f0d0108 = 2131558664;
    public static final int id_7f0d0044 = 2131558468;
    public static final int id_7f0d0115 = 2131558677;
    public static final int id_7f0d00d0 = 2131558608;
    /**
     * Four consecutive values, 0x7f0d0014 to 0x7f0d0017, that is 2131558420 to 2131558423.
     */
    public static final int id_7f0d0014 = 2131558420;
    public static final int id_7f0d0015 = 2131558421;
    public static final int id_7f0d0016 = 2131558422;
    public static final int id_7f0d0017 = 2131558423;
    public static final int id_7f0d00f0 = 2131558640;
    /**
     * The seven fields starting here cover 0x7f0d0135 to 0x7f0d013b (2131558709 to 2131558715) in
     * shuffled order, so the field after 0x7f0d0135 holds 0x7f0d013b.
     */
    public static final int id_7f0d0135 = 2131558709;
    public static final int id_7f0d013b = 2131558715;
    public static final int id_7f0d0137 = 2131558711;
    public static final int id_7f0d0139 = 2131558713;
    public static final int id_7f0d0138 = 2131558712;
    public static final int id_7f0d013a = 2131558714;
    public static final int id_7f0d0136 = 2131558710;
    public static final int id_7f0d00cb = 2131558603;
    public static final int id_7f0d0133 = 2131558707;
    public static final int id_7f0d003e = 2131558462;
    public static final int id_7f0d0118 = 2131558680;
    /**
     * 0x7f0d0007 = 2131558407 starts a climb to 0x7f0d0012 = 2131558418. Only two much larger
     * values break it, 0x7f0d0158 and 0x7f0d0134, set in among the small ones.
     */
    public static final int id_7f0d0007 = 2131558407;
    public static final int id_7f0d0008 = 2131558408;
    public static final int id_7f0d0158 = 2131558744;
    public static final int id_7f0d0009 = 2131558409;
    public static final int id_7f0d000a = 2131558410;
    public static final int id_7f0d000b = 2131558411;
    public static final int id_7f0d000c = 2131558412;
    public static final int id_7f0d000d = 2131558413;
    public static final int id_7f0d000e = 2131558414;
    public static final int id_7f0d0134 = 2131558708;
    public static final int id_7f0d000f = 2131558415;
    public static final int id_7f0d0010 = 2131558416;
    public static final int id_7f0d0011 = 2131558417;
    public static final int id_7f0d0012 = 2131558418;
    public static final int id_7f0d00f8 = 2131558648;
    public static final int id_7f0d00f7 = 2131558647;
    /**
     * Consecutive 0x7f0d0089 to 0x7f0d008c, that is 2131558537 to 2131558540.
     */
    public static final int id_7f0d0089 = 2131558537;
    public static final int id_7f0d008a = 2131558538;
    public static final int id_7f0d008b = 2131558539;
    public static final int id_7f0d008c = 2131558540;
    public static final int id_7f0d003f = 2131558463;
    /**
     * 0x7f0d0013 = 2131558419 fills the step between the run ending at 0x7f0d0012 and the one
     * starting at 0x7f0d0014.
     */
    public static final int id_7f0d0013 = 2131558419;
    public static final int id_7f0d00b5 = 2131558581;
    public static final int id_7f0d0164 = 2131558756;
    public static final int id_7f0d00d3 = 2131558611;
    public static final int id_7f0d003d = 2131558461;
    public static final int id_7f0d016d = 2131558765;
    /**
     * The nine fields from here hold 0x7f0d0159 to 0x7f0d0161 (2131558745 to 2131558753) out of
     * order: 0x7f0d015c comes first and 0x7f0d0159 second to last.
     */
    public static final int id_7f0d015c = 2131558748;
    public static final int id_7f0d0160 = 2131558752;
    public static final int id_7f0d015f = 2131558751;
    public static final int id_7f0d015d = 2131558749;
    public static final int id_7f0d015e = 2131558750;
    public static final int id_7f0d015a = 2131558746;
    public static final int id_7f0d015b = 2131558747;
    public static final int id_7f0d0159 = 2131558745;
    public static final int id_7f0d0161 = 2131558753;
    public static final int id_7f0d001c = 2131558428;
    public static final int id_7f0d0156 = 2131558742;
    public static final int id_7f0d0155 = 2131558741;
    public static final int id_7f0d00f4 = 2131558644;
    public static final int id_7f0d00f5 = 2131558645;
    public static final int id_7f0d014e = 2131558734;
    public static final int id_7f0d0145 = 2131558725;
    public static final int id_7f0d00f6 = 2131558646;
    public static final int id_7f0d00d2 = 2131558610;
    public static final int id_7f0d00ce = 2131558606;
    public static final int id_7f0d0101 = 2131558657;
    public static final int id_7f0d0100 = 2131558656;
    public static final int id_7f0d00fd = 2131558653;
    public static final int id_7f0d001d = 2131558429;
    public static final int id_7f0d0116 = 2131558678;
    public static final int id_7f0d0178 = 2131558776;
    public static final int id_7f0d0119 = 2131558681;
    public static final int id_7f0d0018 = 2131558424;
    public static final int id_7f0d0163 = 2131558755;
    public static final int id_7f0d0162 = 2131558754;
    public static final int id_7f0d0019 = 2131558425;
    public static final int id_7f0d001a = 2131558426;
    public static final int id_7f0d00fb = 2131558651;
    public static final int id_7f0d0165 = 2131558757;
    public static final int id_7f0d001b = 2131558427;
    public static final int id_7f0d0104 = 2131558660;
    /**
     * Sixteen fields here span 0x7f0d0167 = 2131558759 to 0x7f0d0177 = 2131558775 in scrambled
     * order. 0x7f0d016d, the one value of that span not among them, is declared earlier.
     */
    public static final int id_7f0d0174 = 2131558772;
    public static final int id_7f0d0177 = 2131558775;
    public static final int id_7f0d0170 = 2131558768;
    public static final int id_7f0d0168 = 2131558760;
    public static final int id_7f0d016e = 2131558766;
    public static final int id_7f0d0176 = 2131558774;
    public static final int id_7f0d0171 = 2131558769;
    public static final int id_7f0d016b = 2131558763;
    public static final int id_7f0d0173 = 2131558771;
    public static final int id_7f0d0167 = 2131558759;
    public static final int id_7f0d0172 = 2131558770;
    public static final int id_7f0d016a = 2131558762;
    public static final int id_7f0d0169 = 2131558761;
    public static final int id_7f0d016f = 2131558767;
    public static final int id_7f0d0175 = 2131558773;
    public static final int id_7f0d016c = 2131558764;
    public static final int id_7f0d00fe = 2131558654;
    public static final int id_7f0d010e = 2131558670;
    public static final int id_7f0d0112 = 2131558674;
    public static final int id_7f0d010c = 2131558668;
    public static final int id_7f0d010f = 2131558671;
    public static final int id_7f0d00ca = 2131558602;
    /**
     * 0x7f0d017b to 0x7f0d0180 appear here in mixed order, together with the small values
     * 0x7f0d0022 and 0x7f0d0023, so large and small ids are interleaved.
     */
    public static final int id_7f0d017b = 2131558779;
    public static final int id_7f0d0022 = 2131558434;
    public static final int id_7f0d0180 = 2131558784;
    public static final int id_7f0d0023 = 2131558435;
    public static final int id_7f0d017c = 2131558780;
    public static final int id_7f0d017f = 2131558783;
    public static final int id_7f0d017d = 2131558781;
    public static final int id_7f0d017e = 2131558782;
    public static final int id_7f0d0024 = 2131558436;
    public static final int id_7f0d0113 = 2131558675;
    public static final int id_7f0d0103 = 2131558659;
    public static final int id_7f0d011a = 2131558682;
    public static final int id_7f0d0025 = 2131558437;
    public static final int id_7f0d0026 = 2131558438;
    public static final int id_7f0d0027 = 2131558439;
    public static final int id_7f0d0091 = 2131558545;
    public static final int id_7f0d0092 = 2131558546;
    public static final int id_7f0d0040 = 2131558464;
    public static final int id_7f0d0152 = 2131558738;
    public static final int id_7f0d0151 = 2131558737;
    public static final int id_7f0d0150 = 2131558736;
    public static final int id_7f0d017a = 2131558778;
    public static final int id_7f0d0179 = 2131558777;
    public static final int id_7f0d001e = 2131558430;
    public static final int id_7f0d001f = 2131558431;
    public static final int id_7f0d0020 = 2131558432;
    /**
     * These eighteen fields hold 0x7f0d0021 and seventeen values between 0x7f0d013c = 2131558716
     * and 0x7f0d014d = 2131558733, in no particular order. 0x7f0d0145, from the same span, is
     * declared earlier.
     */
    public static final int id_7f0d0143 = 2131558723;
    public static final int id_7f0d014a = 2131558730;
    public static final int id_7f0d014d = 2131558733;
    public static final int id_7f0d014b = 2131558731;
    public static final int id_7f0d0146 = 2131558726;
    public static final int id_7f0d0142 = 2131558722;
    public static final int id_7f0d0021 = 2131558433;
    public static final int id_7f0d0147 = 2131558727;
    public static final int id_7f0d013d = 2131558717;
    public static final int id_7f0d013f = 2131558719;
    public static final int id_7f0d0140 = 2131558720;
    public static final int id_7f0d0144 = 2131558724;
    public static final int id_7f0d014c = 2131558732;
    public static final int id_7f0d0148 = 2131558728;
    public static final int id_7f0d013e = 2131558718;
    public static final int id_7f0d0149 = 2131558729;
    public static final int id_7f0d013c = 2131558716;
    public static final int id_7f0d0141 = 2131558721;
    public static final int id_7f0d0110 = 2131558672;
    public static final int id_7f0d010d = 2131558669;
    public static final int id_7f0d0111 = 2131558673;
    public static final int id_7f0d00f1 = 2131558641;
    public static final int id_7f0d0184 = 2131558788;
    public static final int id_7f0d0130 = 2131558704;
    public static final int id_7f0d0185 = 2131558789;
    public static final int id_7f0d0181 = 2131558785;
    public static final int id_7f0d0030 = 2131558448;
    public static final int id_7f0d0031 = 2131558449;
    public static final int id_7f0d0032 = 2131558450;
    public static final int id_7f0d0157 = 2131558743;
    public static final int id_7f0d0033 = 2131558451;
    public static final int id_7f0d0131 = 2131558705;
    public static final int id_7f0d0102 = 2131558658;
    public static final int id_7f0d0132 = 2131558706;
    public static final int id_7f0d007b = 2131558523;
    public static final int id_7f0d0186 = 2131558790;
    /**
     * The ten fields from here are 0x7f0d0187 and nine values between 0x7f0d0125 = 2131558693 and
     * 0x7f0d012e = 2131558702, shuffled. 0x7f0d012c comes later in the block.
     */
    public static final int id_7f0d0126 = 2131558694;
    public static final int id_7f0d0128 = 2131558696;
    public static final int id_7f0d0187 = 2131558791;
    public static final int id_7f0d0127 = 2131558695;
    public static final int id_7f0d012b = 2131558699;
    public static final int id_7f0d012a = 2131558698;
    public static final int id_7f0d012e = 2131558702;
    public static final int id_7f0d012d = 2131558701;
    public static final int id_7f0d0129 = 2131558697;
    public static final int id_7f0d0125 = 2131558693;
    public static final int id_7f0d0034 = 2131558452;
    public static final int id_7f0d0188 = 2131558792;
    public static final int id_7f0d0153 = 2131558739;
    public static final int id_7f0d0028 = 2131558440;
    public static final int id_7f0d0154 = 2131558740;
    public static final int id_7f0d014f = 2131558735;
    public static final int id_7f0d011c = 2131558684;
    public static final int id_7f0d011d = 2131558685;
    public static final int id_7f0d011b = 2131558683;
    public static final int id_7f0d0120 = 2131558688;
    public static final int id_7f0d011e = 2131558686;
    public static final int id_7f0d0124 = 2131558692;
    public static final int id_7f0d0121 = 2131558689;
    public static final int id_7f0d00d1 = 2131558609;
    public static final int id_7f0d0029 = 2131558441;
    public static final int id_7f0d002a = 2131558442;
    public static final int id_7f0d002b = 2131558443;
    public static final int id_7f0d0122 = 2131558690;
    public static final int id_7f0d011f = 2131558687;
    public static final int id_7f0d012c = 2131558700;
    public static final int id_7f0d0123 = 2131558691;
    public static final int id_7f0d012f = 2131558703;
    public static final int id_7f0d0182 = 2131558786;
    public static final int id_7f0d002c = 2131558444;
    public static final int id_7f0d002d = 2131558445;
    public static final int id_7f0d0183 = 2131558787;
    public static final int id_7f0d002e = 2131558446;
    public static final int id_7f0d002f = 2131558447;
    /**
     * The smallest literal, 0x7f0d0000 = 2131558400, is placed deep inside the block rather than
     * first.
     */
    public static final int id_7f0d0000 = 2131558400;
    public static final int id_7f0d018b = 2131558795;
    public static final int id_7f0d0189 = 2131558793;
    public static final int id_7f0d018a = 2131558794;
    public static final int id_7f0d0035 = 2131558453;
    public static final int id_7f0d0041 = 2131558465;
    public static final int id_7f0d0036 = 2131558454;
    /**
     * The largest literal in the class, 0x7f0d018c = 2131558400 + 396 = 2131558796.
     */
    public static final int id_7f0d018c = 2131558796;
    public static final int id_7f0d0001 = 2131558401;
    /**
     * The twenty-eight fields from here to 0x7f0d00ec cover every value from 0x7f0d00d4 =
     * 2131558612 to 0x7f0d00ef = 2131558639, each exactly once, in scrambled order.
     */
    public static final int id_7f0d00ea = 2131558634;
    public static final int id_7f0d00eb = 2131558635;
    public static final int id_7f0d00e9 = 2131558633;
    public static final int id_7f0d00dc = 2131558620;
    public static final int id_7f0d00e0 = 2131558624;
    public static final int id_7f0d00ef = 2131558639;
    public static final int id_7f0d00d7 = 2131558615;
    public static final int id_7f0d00d4 = 2131558612;
    public static final int id_7f0d00d5 = 2131558613;
    public static final int id_7f0d00d6 = 2131558614;
    public static final int id_7f0d00ed = 2131558637;
    public static final int id_7f0d00ee = 2131558638;
    public static final int id_7f0d00e6 = 2131558630;
    public static final int id_7f0d00e2 = 2131558626;
    public static final int id_7f0d00e1 = 2131558625;
    public static final int id_7f0d00d9 = 2131558617;
    public static final int id_7f0d00db = 2131558619;
    public static final int id_7f0d00da = 2131558618;
    public static final int id_7f0d00d8 = 2131558616;
    public static final int id_7f0d00e4 = 2131558628;
    public static final int id_7f0d00e5 = 2131558629;
    public static final int id_7f0d00e3 = 2131558627;
    public static final int id_7f0d00dd = 2131558621;
    public static final int id_7f0d00de = 2131558622;
    public static final int id_7f0d00df = 2131558623;
    public static final int id_7f0d00e8 = 2131558632;
    public static final int id_7f0d00e7 = 2131558631;
    public static final int id_7f0d00ec = 2131558636;
    public static final int id_7f0d0042 = 2131558466;
    public static final int id_7f0d0117 = 2131558679;
    public static final int id_7f0d00cf = 2131558607;
    public static final int id_7f0d0114 = 2131558676;
    /**
     * Consecutive 0x7f0d0002 to 0x7f0d0005, that is 2131558402 to 2131558405. 0x7f0d0006 follows a
     * few fields later.
     */
    public static final int id_7f0d0002 = 2131558402;
    public static final int id_7f0d0003 = 2131558403;
    public static final int id_7f0d0004 = 2131558404;
    public static final int id_7f0d0005 = 2131558405;
    public static final int id_7f0d00cd = 2131558605;
    public static final int id_7f0d00ff = 2131558655;
    public static final int id_7f0d00f3 = 2131558643;
    public static final int id_7f0d00f2 = 2131558642;
    public static final int id_7f0d0006 = 2131558406;
    public static final int id_7f0d0043 = 2131558467;
    public static final int id_7f0d00fc = 2131558652;
    public static final int id_7f0d00fa = 2131558650;
    public static final int id_7f0d00f9 = 2131558649;
    /**
     * Last literal, 0x7f0d00cc = 2131558604. From the next field on, values come from R.id and
     * follow it instead of being fixed here.
     */
    public static final int id_7f0d00cc = 2131558604;
    /**
     * The only record_ field listed ahead of the audio_ group; the other record_ fields come after
     * it.
     */
    public static final int record_view = R.id.record_view;
    /**
     * The nine fields from here read R.id entries whose names begin with audio_.
     */
    public static final int audio_current_time = R.id.audio_current_time;
    public static final int audio_total_time = R.id.audio_total_time;
    public static final int audio_seekbar = R.id.audio_seekbar;
    public static final int audio_play = R.id.audio_play;
    public static final int audio_rewind = R.id.audio_rewind;
    public static final int audio_segment = R.id.audio_segment;
    public static final int audio_speed = R.id.audio_speed;
    public static final int audio_slower = R.id.audio_slower;
    public static final int audio_faster = R.id.audio_faster;
    /**
     * Holds the same R.id.audio_seekbar value as audio_seekbar above, so a test against either
     * name matches the same view. Pointing one of the two at another entry would split them.
     */
    public static final int SEEK_BAR = R.id.audio_seekbar;
    /**
     * START_MARKER and END_MARKER read R.id entries that no lower-case field in this class
     * mirrors.
     */
    public static final int START_MARKER = R.id.audio_start_marker;
    public static final int END_MARKER = R.id.audio_end_marker;
    /**
     * Same value as audio_segment, because both read R.id.audio_segment, so a check written
     * against ACTION_BUTTON also fires for audio_segment. It has nothing to do with
     * record_action_button, which reads its own R.id entry.
     */
    public static final int ACTION_BUTTON = R.id.audio_segment;
    /**
     * The fifteen fields from here take R.id entries whose names begin with record_.
     */
    public static final int record_stop_panel = R.id.record_stop_panel;
    public static final int record_trim_panel = R.id.record_trim_panel;
    public static final int record_recording_frame = R.id.record_recording_frame;
    public static final int record_playback_panel = R.id.record_playback_panel;
    public static final int record_wave_frame = R.id.record_wave_frame;
    public static final int record_wave_image = R.id.record_wave_image;
    public static final int record_time = R.id.record_time;
    public static final int record_indicator = R.id.record_indicator;
    public static final int record_open_button = R.id.record_open_button;
    public static final int record_close_button = R.id.record_close_button;
    public static final int record_play_button = R.id.record_play_button;
    public static final int record_action_button = R.id.record_action_button;
    public static final int record_seekbar = R.id.record_seekbar;
    public static final int record_start_time = R.id.record_start_time;
    public static final int record_end_time = R.id.record_end_time;
    /**
     * Fifteen numbered swatch fields plus color_swatch_default make sixteen. Code that walks them
     * must list the fields by name, because nothing here ties a swatch number to any order of R.id
     * values.
     */
    public static final int color_swatch_1 = R.id.color_swatch_1;
    public static final int color_swatch_2 = R.id.color_swatch_2;
    public static final int color_swatch_3 = R.id.color_swatch_3;
    public static final int color_swatch_4 = R.id.color_swatch_4;
    public static final int color_swatch_5 = R.id.color_swatch_5;
    public static final int color_swatch_6 = R.id.color_swatch_6;
    public static final int color_swatch_7 = R.id.color_swatch_7;
    public static final int color_swatch_8 = R.id.color_swatch_8;
    public static final int color_swatch_9 = R.id.color_swatch_9;
    public static final int color_swatch_10 = R.id.color_swatch_10;
    public static final int color_swatch_11 = R.id.color_swatch_11;
    public static final int color_swatch_12 = R.id.color_swatch_12;
    public static final int color_swatch_13 = R.id.color_swatch_13;
    public static final int color_swatch_14 = R.id.color_swatch_14;
    public static final int color_swatch_15 = R.id.color_swatch_15;
    public static final int color_swatch_default = R.id.color_swatch_default;
    /**
     * The nine fields from here read R.id entries whose names begin with menu_. MAIN_MENU further
     * down reads R.id.main_menu, a separate entry.
     */
    public static final int menu_answer = R.id.menu_answer;
    public static final int menu_answer_sheet = R.id.menu_answer_sheet;
    public static final int menu_group = R.id.menu_group;
    public static final int menu_message = R.id.menu_message;
    public static final int menu_note = R.id.menu_note;
    public static final int menu_pen = R.id.menu_pen;
    public static final int menu_read_aloud = R.id.menu_read_aloud;
    public static final int menu_search = R.id.menu_search;
    public static final int menu_toc = R.id.menu_toc;
    /**
     * From here to total_pages_text, each field keeps the exact spelling of the R.id entry it
     * reads, camelCase or snake_case alike. Renaming one side without the other breaks that match.
     */
    public static final int noteHints = R.id.noteHints;
    public static final int noteOptions = R.id.noteOptions;
    public static final int open_page_button = R.id.open_page_button;
    public static final int pageJumpGo = R.id.pageJumpGo;
    public static final int pageJumpInput = R.id.pageJumpInput;
    public static final int page_input_button = R.id.page_input_button;
    public static final int page_label = R.id.page_label;
    /**
     * Nine pen fields, each read from its own R.id entry, so none of them share a value through
     * this class.
     */
    public static final int penColor = R.id.penColor;
    public static final int penErase = R.id.penErase;
    public static final int penGreenHighlight = R.id.penGreenHighlight;
    public static final int penMedium = R.id.penMedium;
    public static final int penPinkHighlight = R.id.penPinkHighlight;
    public static final int penThick = R.id.penThick;
    public static final int penThin = R.id.penThin;
    public static final int penWhiteHighlight = R.id.penWhiteHighlight;
    public static final int penYellowHighlight = R.id.penYellowHighlight;
    public static final int previous_page_container = R.id.previous_page_container;
    public static final int previous_page_text = R.id.previous_page_text;
    /**
     * Three readToMe fields, each copied from a distinct R.id entry.
     */
    public static final int readToMeAuto = R.id.readToMeAuto;
    public static final int readToMeManual = R.id.readToMeManual;
    public static final int readToMeOff = R.id.readToMeOff;
    public static final int searchAuthor = R.id.searchAuthor;
    public static final int searchBook = R.id.searchBook;
    public static final int searchFootnote = R.id.searchFootnote;
    public static final int searchInput = R.id.searchInput;
    public static final int searchResults = R.id.searchResults;
    public static final int tocList = R.id.tocList;
    public static final int total_pages_text = R.id.total_pages_text;
    public static final int close_button = R.id.close_button;
    /**
     * BOOK_CONTAINER and MAIN_MENU put upper-case Java names over the lower-case R.id entries
     * book_container and main_menu.
     */
    public static final int BOOK_CONTAINER = R.id.book_container;
    public static final int MAIN_MENU = R.id.main_menu;
    /**
     * Three filter button fields, first to third, each taken from its own R.id entry.
     */
    public static final int filter_first_button = R.id.filter_first_button;
    public static final int filter_second_button = R.id.filter_second_button;
    public static final int filter_third_button = R.id.filter_third_button;
    /**
     * Four numbered guide indicators and guide_pager. As with the swatches, nothing here links the
     * numbers in the names to the R.id values.
     */
    public static final int guide_indicator_1 = R.id.guide_indicator_1;
    public static final int guide_indicator_2 = R.id.guide_indicator_2;
    public static final int guide_indicator_3 = R.id.guide_indicator_3;
    public static final int guide_indicator_4 = R.id.guide_indicator_4;
    public static final int guide_pager = R.id.guide_pager;
    /**
     * The three thumbnail fields close the class. Like every field from record_view on, they hold
     * whatever R.id supplies.
     */
    public static final int thumbnail_grid = R.id.thumbnail_grid;
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int thumbnail_page_label = R.id.thumbnail_page_label;
}
