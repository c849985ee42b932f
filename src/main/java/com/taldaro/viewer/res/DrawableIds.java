/*
 * Holds drawable resource IDs in two groups. First comes a long run of literal fields named
 * drawable_ with a hex suffix, whose values are fixed numbers rather than reads of R. Then come
 * named fields that copy R.drawable entries. Several named fields share one drawable, so one
 * resource change can affect more than one name.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class DrawableIds {
	/**
	 * A literal value stays as written even if the build renumbers resources. It names the
	 * intended drawable only while that drawable keeps this exact number.
	 */
	public static final int drawable_7f02000f = 2130837519;

	public static final int drawable_7f020010 = 2130837520;

	/**
	 * Declaration order does not follow suffix order: this field and several other 7f0202 fields
	 * sit among much lower suffixes. Search by name, not by position, when looking one up or
	 * adding one.
	 */
	public static final int drawable_7f02025a = 2130838106;

	public static final int drawable_7f020011 = 2130837521;

	/**
	 * LoadingIndicator sets its centred image from this field the first time it is attached to a
	 * window. Changing the value changes that image.
	 */
	public static final int drawable_7f020012 = 2130837522;

	public static final int drawable_7f020016 = 2130837526;

	public static final int drawable_7f02025b = 2130838107;

	public static final int drawable_7f02025c = 2130838108;

	public static final int drawable_7f02001c = 2130837532;

	public static final int drawable_7f02001d = 2130837533;

	public static final int drawable_7f02001e = 2130837534;

	public static final int drawable_7f02001f = 2130837535;

	public static final int drawable_7f020020 = 2130837536;

	public static final int drawable_7f020021 = 2130837537;

	public static final int drawable_7f020022 = 2130837538;

	public static final int drawable_7f020023 = 2130837539;

	public static final int drawable_7f020024 = 2130837540;

	public static final int drawable_7f020025 = 2130837541;

	public static final int drawable_7f020026 = 2130837542;

	public static final int drawable_7f020027 = 2130837543;

	public static final int drawable_7f020028 = 2130837544;

	public static final int drawable_7f020029 = 2130837545;

	public static final int drawable_7f02002a = 2130837546;

	public static final int drawable_7f02002b = 2130837547;

	public static final int drawable_7f02002c = 2130837548;

	public static final int drawable_7f02002d = 2130837549;

	public static final int drawable_7f02002e = 2130837550;

	public static final int drawable_7f02002f = 2130837551;

	public static final int drawable_7f020030 = 2130837552;

	public static final int drawable_7f020031 = 2130837553;

	public static final int drawable_7f020032 = 2130837554;

	public static final int drawable_7f020033 = 2130837555;

	public static final int drawable_7f020034 = 2130837556;

	public static final int drawable_7f020035 = 2130837557;

	public static final int drawable_7f020036 = 2130837558;

	public static final int drawable_7f020037 = 2130837559;

	public static final int drawable_7f020038 = 2130837560;

	public static final int drawable_7f020039 = 2130837561;

	public static final int drawable_7f02003a = 2130837562;

	public static final int drawable_7f02003b = 2130837563;

	public static final int drawable_7f02003c = 2130837564;

	public static final int drawable_7f02003d = 2130837565;

	public static final int drawable_7f02003e = 2130837566;

	public static final int drawable_7f02003f = 2130837567;

	public static final int drawable_7f020040 = 2130837568;

	public static final int drawable_7f020041 = 2130837569;

	public static final int drawable_7f020042 = 2130837570;

	public static final int drawable_7f020043 = 2130837571;

	public static final int drawable_7f020044 = 2130837572;

	public static final int drawable_7f020045 = 2130837573;

	public static final int drawable_7f020047 = 2130837575;

	public static final int drawable_7f020048 = 2130837576;

	public static final int drawable_7f020049 = 2130837577;

	public static final int drawable_7f02004d = 2130837581;

	public static final int drawable_7f02004e = 2130837582;

	public static final int drawable_7f02004f = 2130837583;

	public static final int drawable_7f020050 = 2130837584;

	public static final int drawable_7f020051 = 2130837585;

	public static final int drawable_7f020052 = 2130837586;

	public static final int drawable_7f020053 = 2130837587;

	public static final int drawable_7f020057 = 2130837591;

	public static final int drawable_7f020058 = 2130837592;

	public static final int drawable_7f020059 = 2130837593;

	public static final int drawable_7f02005a = 2130837594;

	public static final int drawable_7f02005b = 2130837595;

	public static final int drawable_7f02005c = 2130837596;

	public static final int drawable_7f02005d = 2130837597;

	public static final int drawable_7f02005e = 2130837598;

	public static final int drawable_7f02005f = 2130837599;

	public static final int drawable_7f020060 = 2130837600;

	public static final int drawable_7f020061 = 2130837601;

	public static final int drawable_7f020062 = 2130837602;

	public static final int drawable_7f020063 = 2130837603;

	public static final int drawable_7f02006b = 2130837611;

	public static final int drawable_7f02006d = 2130837613;

	public static final int drawable_7f02006e = 2130837614;

	public static final int drawable_7f02025e = 2130838110;

	public static final int drawable_7f02025f = 2130838111;

	public static final int drawable_7f02007c = 2130837628;

	public static final int drawable_7f02007d = 2130837629;

	public static final int drawable_7f02007e = 2130837630;

	public static final int drawable_7f020260 = 2130838112;

	public static final int drawable_7f020099 = 2130837657;

	public static final int drawable_7f02009a = 2130837658;

	public static final int drawable_7f02009b = 2130837659;

	public static final int drawable_7f02009c = 2130837660;

	public static final int drawable_7f02009d = 2130837661;

	public static final int drawable_7f02009e = 2130837662;

	public static final int drawable_7f02009f = 2130837663;

	public static final int drawable_7f0200a0 = 2130837664;

	public static final int drawable_7f0200a1 = 2130837665;

	public static final int drawable_7f0200a2 = 2130837666;

	public static final int drawable_7f0200a3 = 2130837667;

	public static final int drawable_7f0200a4 = 2130837668;

	public static final int drawable_7f0200a5 = 2130837669;

	public static final int drawable_7f0200a6 = 2130837670;

	public static final int drawable_7f0200a7 = 2130837671;

	public static final int drawable_7f0200b1 = 2130837681;

	public static final int drawable_7f0200b2 = 2130837682;

	public static final int drawable_7f0200b3 = 2130837683;

	public static final int drawable_7f0200b4 = 2130837684;

	public static final int drawable_7f0200b5 = 2130837685;

	public static final int drawable_7f0200b6 = 2130837686;

	public static final int drawable_7f0200b7 = 2130837687;

	public static final int drawable_7f0200b8 = 2130837688;

	public static final int drawable_7f0200b9 = 2130837689;

	public static final int drawable_7f0200ba = 2130837690;

	public static final int drawable_7f0200bb = 2130837691;

	public static final int drawable_7f0200bc = 2130837692;

	public static final int drawable_7f0200bd = 2130837693;

	public static final int drawable_7f0200be = 2130837694;

	public static final int drawable_7f0200bf = 2130837695;

	public static final int drawable_7f0200c0 = 2130837696;

	public static final int drawable_7f0200c1 = 2130837697;

	public static final int drawable_7f0200c2 = 2130837698;

	public static final int drawable_7f020112 = 2130837778;

	public static final int drawable_7f020262 = 2130838114;

	public static final int drawable_7f02015d = 2130837853;

	public static final int drawable_7f02016c = 2130837868;

	public static final int drawable_7f02016d = 2130837869;

	public static final int drawable_7f02016e = 2130837870;

	public static final int drawable_7f020263 = 2130838115;

	public static final int drawable_7f020174 = 2130837876;

	public static final int drawable_7f020175 = 2130837877;

	public static final int drawable_7f020176 = 2130837878;

	public static final int drawable_7f020264 = 2130838116;

	public static final int drawable_7f020265 = 2130838117;

	public static final int drawable_7f02017a = 2130837882;

	public static final int drawable_7f02017b = 2130837883;

	public static final int drawable_7f02017c = 2130837884;

	public static final int drawable_7f02017d = 2130837885;

	public static final int drawable_7f02017e = 2130837886;

	public static final int drawable_7f02017f = 2130837887;

	public static final int drawable_7f02018a = 2130837898;

	public static final int drawable_7f02018b = 2130837899;

	public static final int drawable_7f02018c = 2130837900;

	public static final int drawable_7f02018d = 2130837901;

	public static final int drawable_7f02018e = 2130837902;

	public static final int drawable_7f02018f = 2130837903;

	public static final int drawable_7f020190 = 2130837904;

	public static final int drawable_7f020191 = 2130837905;

	public static final int drawable_7f020192 = 2130837906;

	public static final int drawable_7f020193 = 2130837907;

	public static final int drawable_7f020194 = 2130837908;

	public static final int drawable_7f020195 = 2130837909;

	public static final int drawable_7f020196 = 2130837910;

	public static final int drawable_7f020198 = 2130837912;

	public static final int drawable_7f020199 = 2130837913;

	public static final int drawable_7f02019a = 2130837914;

	public static final int drawable_7f02019b = 2130837915;

	public static final int drawable_7f02019c = 2130837916;

	public static final int drawable_7f020269 = 2130838121;

	public static final int drawable_7f0201b2 = 2130837938;

	public static final int drawable_7f02026a = 2130838122;

	public static final int drawable_7f02026b = 2130838123;

	public static final int drawable_7f0201b3 = 2130837939;

	public static final int drawable_7f0201b4 = 2130837940;

	public static final int drawable_7f0201b5 = 2130837941;

	public static final int drawable_7f0201b6 = 2130837942;

	public static final int drawable_7f0201b7 = 2130837943;

	public static final int drawable_7f0201b8 = 2130837944;

	public static final int drawable_7f0201ba = 2130837946;

	public static final int drawable_7f0201bb = 2130837947;

	public static final int drawable_7f0201bc = 2130837948;

	public static final int drawable_7f0201bd = 2130837949;

	public static final int drawable_7f0201be = 2130837950;

	public static final int drawable_7f0201bf = 2130837951;

	public static final int drawable_7f0201c0 = 2130837952;

	public static final int drawable_7f0201c1 = 2130837953;

	public static final int drawable_7f0201c2 = 2130837954;

	public static final int drawable_7f0201c3 = 2130837955;

	public static final int drawable_7f0201c4 = 2130837956;

	public static final int drawable_7f0201c5 = 2130837957;

	public static final int drawable_7f0201c6 = 2130837958;

	public static final int drawable_7f0201c7 = 2130837959;

	public static final int drawable_7f0201c8 = 2130837960;

	public static final int drawable_7f0201c9 = 2130837961;

	public static final int drawable_7f0201ca = 2130837962;

	public static final int drawable_7f0201cb = 2130837963;

	public static final int drawable_7f0201cc = 2130837964;

	public static final int drawable_7f0201cd = 2130837965;

	public static final int drawable_7f0201ce = 2130837966;

	public static final int drawable_7f0201cf = 2130837967;

	public static final int drawable_7f0201d0 = 2130837968;

	public static final int drawable_7f0201d1 = 2130837969;

	public static final int drawable_7f0201d2 = 2130837970;

	public static final int drawable_7f0201d3 = 2130837971;

	public static final int drawable_7f0201d4 = 2130837972;

	public static final int drawable_7f0201d5 = 2130837973;

	public static final int drawable_7f0201d6 = 2130837974;

	public static final int drawable_7f0201d7 = 2130837975;

	public static final int drawable_7f0201d8 = 2130837976;

	public static final int drawable_7f0201d9 = 2130837977;

	public static final int drawable_7f0201da = 2130837978;

	public static final int drawable_7f0201db = 2130837979;

	public static final int drawable_7f0201dc = 2130837980;

	public static final int drawable_7f0201dd = 2130837981;

	public static final int drawable_7f0201de = 2130837982;

	public static final int drawable_7f0201df = 2130837983;

	public static final int drawable_7f0201e0 = 2130837984;

	public static final int drawable_7f0201e1 = 2130837985;

	public static final int drawable_7f0201e2 = 2130837986;

	public static final int drawable_7f0201e3 = 2130837987;

	public static final int drawable_7f0201e4 = 2130837988;

	public static final int drawable_7f0201e5 = 2130837989;

	public static final int drawable_7f0201e6 = 2130837990;

	public static final int drawable_7f0201e7 = 2130837991;

	public static final int drawable_7f0201e8 = 2130837992;

	public static final int drawable_7f0201e9 = 2130837993;

	public static final int drawable_7f0201ea = 2130837994;

	public static final int drawable_7f0201eb = 2130837995;

	public static final int drawable_7f0201ec = 2130837996;

	public static final int drawable_7f0201ed = 2130837997;

	public static final int drawable_7f0201ee = 2130837998;

	public static final int drawable_7f0201ef = 2130837999;

	public static final int drawable_7f0201f0 = 2130838000;

	public static final int drawable_7f0201f1 = 2130838001;

	public static final int drawable_7f0201f2 = 2130838002;

	public static final int drawable_7f0201f3 = 2130838003;

	public static final int drawable_7f0201f4 = 2130838004;

	public static final int drawable_7f0201f5 = 2130838005;

	public static final int drawable_7f0201f6 = 2130838006;

	public static final int drawable_7f0201f7 = 2130838007;

	public static final int drawable_7f0201f8 = 2130838008;

	public static final int drawable_7f0201f9 = 2130838009;

	public static final int drawable_7f0201fc = 2130838012;

	public static final int drawable_7f0201ff = 2130838015;

	public static final int drawable_7f020200 = 2130838016;

	public static final int drawable_7f020202 = 2130838018;

	public static final int drawable_7f020206 = 2130838022;

	public static final int drawable_7f020207 = 2130838023;

	public static final int drawable_7f020208 = 2130838024;

	public static final int drawable_7f020209 = 2130838025;

	public static final int drawable_7f02020a = 2130838026;

	public static final int drawable_7f02020b = 2130838027;

	public static final int drawable_7f02020c = 2130838028;

	public static final int drawable_7f02020d = 2130838029;

	public static final int drawable_7f02020e = 2130838030;

	public static final int drawable_7f02020f = 2130838031;

	public static final int drawable_7f020210 = 2130838032;

	public static final int drawable_7f020211 = 2130838033;

	public static final int drawable_7f020212 = 2130838034;

	public static final int drawable_7f020213 = 2130838035;

	public static final int drawable_7f020214 = 2130838036;

	public static final int drawable_7f020215 = 2130838037;

	public static final int drawable_7f020216 = 2130838038;

	public static final int drawable_7f020217 = 2130838039;

	public static final int drawable_7f020218 = 2130838040;

	public static final int drawable_7f020219 = 2130838041;

	public static final int drawable_7f02021a = 2130838042;

	public static final int drawable_7f02021b = 2130838043;

	public static final int drawable_7f02021c = 2130838044;

	public static final int drawable_7f02021d = 2130838045;

	public static final int drawable_7f02021e = 2130838046;

	public static final int drawable_7f02021f = 2130838047;

	public static final int drawable_7f020220 = 2130838048;

	public static final int drawable_7f020221 = 2130838049;

	public static final int drawable_7f020222 = 2130838050;

	public static final int drawable_7f020223 = 2130838051;

	public static final int drawable_7f020224 = 2130838052;

	public static final int drawable_7f020225 = 2130838053;

	public static final int drawable_7f020226 = 2130838054;

	public static final int drawable_7f020227 = 2130838055;

	public static final int drawable_7f020228 = 2130838056;

	public static final int drawable_7f020229 = 2130838057;

	public static final int drawable_7f02022a = 2130838058;

	public static final int drawable_7f02022b = 2130838059;

	public static final int drawable_7f02022d = 2130838061;

	public static final int drawable_7f02022e = 2130838062;

	public static final int drawable_7f02022f = 2130838063;

	public static final int drawable_7f020230 = 2130838064;

	public static final int drawable_7f020231 = 2130838065;

	public static final int drawable_7f020232 = 2130838066;

	public static final int drawable_7f020233 = 2130838067;

	public static final int drawable_7f020234 = 2130838068;

	public static final int drawable_7f020235 = 2130838069;

	public static final int drawable_7f020236 = 2130838070;

	public static final int drawable_7f020237 = 2130838071;

	public static final int drawable_7f020238 = 2130838072;

	public static final int drawable_7f020239 = 2130838073;

	public static final int drawable_7f02023a = 2130838074;

	public static final int drawable_7f02023b = 2130838075;

	public static final int drawable_7f02023c = 2130838076;

	public static final int drawable_7f02023d = 2130838077;

	public static final int drawable_7f02023e = 2130838078;

	public static final int drawable_7f02023f = 2130838079;

	public static final int drawable_7f020242 = 2130838082;

	public static final int drawable_7f020243 = 2130838083;

	public static final int drawable_7f020244 = 2130838084;

	public static final int drawable_7f020245 = 2130838085;

	public static final int drawable_7f020246 = 2130838086;

	public static final int drawable_7f020247 = 2130838087;

	public static final int drawable_7f020248 = 2130838088;

	public static final int drawable_7f020249 = 2130838089;

	public static final int drawable_7f02024a = 2130838090;

	public static final int drawable_7f02024b = 2130838091;

	public static final int drawable_7f02024c = 2130838092;

	public static final int drawable_7f02024d = 2130838093;

	public static final int drawable_7f02024e = 2130838094;

	public static final int drawable_7f02024f = 2130838095;

	public static final int drawable_7f020250 = 2130838096;

	public static final int drawable_7f020252 = 2130838098;

	public static final int drawable_7f020253 = 2130838099;

	public static final int drawable_7f020255 = 2130838101;

	public static final int drawable_7f020256 = 2130838102;

	public static final int drawable_7f020258 = 2130838104;

	public static final int drawable_7f020259 = 2130838105;
    /**
     * ic_play and ic_pause are also reached through iconIdle and iconPlaying below, so both pairs
     * of names show the same images.
     */
    public static final int ic_play = R.drawable.ic_play;
    public static final int ic_pause = R.drawable.ic_pause;
    /**
     * ic_loading has no second name in this class.
     */
    public static final int ic_loading = R.drawable.ic_loading;
    /**
     * Same values as ic_play and ic_pause. Pointing the R resource at a new image changes both
     * names, while editing only this line splits them apart.
     */
    public static final int iconIdle = R.drawable.ic_play;
    public static final int iconPlaying = R.drawable.ic_pause;
    public static final int record_panel_background = R.drawable.record_panel_background;
    /**
     * playIcon and videoPlay both read R.drawable.video_play, and pauseIcon and videoPause both
     * read R.drawable.video_pause. These are different resources from ic_play and ic_pause.
     */
    public static final int playIcon = R.drawable.video_play;
    public static final int pauseIcon = R.drawable.video_pause;
    /**
     * quiz_correct and quiz_incorrect hold the same values as icon_correct and icon_incorrect
     * further down.
     */
    public static final int quiz_correct = R.drawable.quiz_correct;
    public static final int quiz_incorrect = R.drawable.quiz_incorrect;
    public static final int quiz_blank = R.drawable.quiz_blank;
    public static final int quiz_checkbox = R.drawable.quiz_checkbox;
    /**
     * blank and indicator_bg both read R.drawable.transparent.
     */
    public static final int blank = R.drawable.transparent;
    /**
     * All four hotspot sizes read the same R.drawable.quiz_hotspot, so their values are equal and
     * nothing in them tells the sizes apart. Giving one size its own image means pointing that
     * field at another resource.
     */
    public static final int hotspot_tiny = R.drawable.quiz_hotspot;
    public static final int hotspot_small = R.drawable.quiz_hotspot;
    public static final int hotspot_medium = R.drawable.quiz_hotspot;
    public static final int hotspot_large = R.drawable.quiz_hotspot;
    /**
     * The status and dot images are separate resources with no second name here.
     */
    public static final int statusAnswered = R.drawable.quiz_status_answered;
    public static final int startDot = R.drawable.quiz_start_dot;
    public static final int endDot = R.drawable.quiz_end_dot;
    /**
     * Second names for quiz_correct and quiz_incorrect; each pair holds one value.
     */
    public static final int icon_correct = R.drawable.quiz_correct;
    public static final int icon_incorrect = R.drawable.quiz_incorrect;
    public static final int crossword_cell = R.drawable.crossword_cell;
    public static final int supplement_sheet_bg = R.drawable.supplement_sheet_bg;
    public static final int indicator_button = R.drawable.indicator_button;
    /**
     * Same value as blank, so the indicator background resolves to the transparent drawable.
     */
    public static final int indicator_bg = R.drawable.transparent;
    /**
     * Second names for playIcon and pauseIcon, with the same values.
     */
    public static final int videoPlay = R.drawable.video_play;
    public static final int videoPause = R.drawable.video_pause;
    public static final int blur_mask = R.drawable.blur_mask;
    /**
     * The on and off button images are two separate R resources.
     */
    public static final int defaultButton = R.drawable.default_button;
    public static final int defaultButtonOff = R.drawable.default_button_off;
    public static final int overlayIcon = R.drawable.overlay_icon;
    public static final int pagePlaceholder = R.drawable.page_placeholder;
    public static final int quizBackground = R.drawable.quiz_background;
}
