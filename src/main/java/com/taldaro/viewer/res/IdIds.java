/*
 * Holds integer constants in two groups. First come literal fields named id_ with a hex suffix,
 * fixed numbers that do not read R. Then come named fields that copy R.dimen entries, so despite
 * the class name those are dimension resource IDs, not view IDs.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class IdIds {
	/**
	 * Declaration order does not follow suffix order (higher 7f0800 suffixes come before lower
	 * ones here), so search by name. Each value stays as written even if the build renumbers
	 * resources.
	 */
	public static final int id_7f080085 = 2131230853;

	public static final int id_7f080086 = 2131230854;

	public static final int id_7f080087 = 2131230855;

	public static final int id_7f080088 = 2131230856;

	public static final int id_7f08000e = 2131230734;

	public static final int id_7f08000f = 2131230735;

	public static final int id_7f080010 = 2131230736;

	public static final int id_7f080011 = 2131230737;

	public static final int id_7f080089 = 2131230857;

	public static final int id_7f08008a = 2131230858;

	public static final int id_7f08008b = 2131230859;

	public static final int id_7f08001e = 2131230750;

	public static final int id_7f080094 = 2131230868;

	public static final int id_7f08001f = 2131230751;

	public static final int id_7f080095 = 2131230869;

	public static final int id_7f080023 = 2131230755;

	public static final int id_7f080096 = 2131230870;

	public static final int id_7f080097 = 2131230871;

	public static final int id_7f080024 = 2131230756;

	public static final int id_7f080025 = 2131230757;

	public static final int id_7f080026 = 2131230758;

	public static final int id_7f080027 = 2131230759;

	public static final int id_7f080028 = 2131230760;

	public static final int id_7f080029 = 2131230761;

	public static final int id_7f080098 = 2131230872;

	public static final int id_7f080099 = 2131230873;

	public static final int id_7f08002a = 2131230762;

	public static final int id_7f08009a = 2131230874;

	public static final int id_7f08009b = 2131230875;

	public static final int id_7f08007f = 2131230847;

	public static final int id_7f08009c = 2131230876;

	public static final int id_7f08002b = 2131230763;

	public static final int id_7f080000 = 2131230720;

	public static final int id_7f080032 = 2131230770;

	public static final int id_7f080033 = 2131230771;

	public static final int id_7f080038 = 2131230776;

	public static final int id_7f080039 = 2131230777;

	public static final int id_7f0800a1 = 2131230881;

	public static final int id_7f0800a2 = 2131230882;

	public static final int id_7f08003a = 2131230778;

	public static final int id_7f08003b = 2131230779;

	public static final int id_7f08003c = 2131230780;

	public static final int id_7f08003d = 2131230781;

	public static final int id_7f080040 = 2131230784;

	public static final int id_7f080041 = 2131230785;

	public static final int id_7f080080 = 2131230848;

	public static final int id_7f080081 = 2131230849;

	public static final int id_7f080042 = 2131230786;

	public static final int id_7f080082 = 2131230850;

	public static final int id_7f080043 = 2131230787;

	public static final int id_7f080048 = 2131230792;

	public static final int id_7f080049 = 2131230793;

	public static final int id_7f08004a = 2131230794;

	public static final int id_7f08004b = 2131230795;

	public static final int id_7f08004c = 2131230796;

	public static final int id_7f08004d = 2131230797;

	public static final int id_7f080051 = 2131230801;

	public static final int id_7f080053 = 2131230803;

	public static final int id_7f080054 = 2131230804;

	public static final int id_7f080055 = 2131230805;

	public static final int id_7f080061 = 2131230817;

	public static final int id_7f080062 = 2131230818;

	public static final int id_7f080067 = 2131230823;

	public static final int id_7f080068 = 2131230824;

	public static final int id_7f080069 = 2131230825;

	public static final int id_7f08006a = 2131230826;

	public static final int id_7f08006b = 2131230827;

	public static final int id_7f08006c = 2131230828;

	public static final int id_7f08006d = 2131230829;

	public static final int id_7f0800a5 = 2131230885;

	public static final int id_7f0800a6 = 2131230886;

	public static final int id_7f0800a7 = 2131230887;

	public static final int id_7f08006e = 2131230830;

	public static final int id_7f0800a8 = 2131230888;

	public static final int id_7f0800a9 = 2131230889;

	public static final int id_7f08006f = 2131230831;

	public static final int id_7f0800aa = 2131230890;

	public static final int id_7f080070 = 2131230832;

	public static final int id_7f080071 = 2131230833;

	public static final int id_7f0800ab = 2131230891;

	public static final int id_7f0800ac = 2131230892;

	public static final int id_7f080073 = 2131230835;

	public static final int id_7f080074 = 2131230836;

	public static final int id_7f080076 = 2131230838;

	public static final int id_7f080077 = 2131230839;

	public static final int id_7f080078 = 2131230840;

	public static final int id_7f080079 = 2131230841;

	public static final int id_7f08007a = 2131230842;

	public static final int id_7f08007b = 2131230843;

	public static final int id_7f0800ad = 2131230893;

	public static final int id_7f08007e = 2131230846;
    /**
     * Dimension resource IDs from here down. They belong with Resources dimension lookups such as
     * getDimension or getDimensionPixelSize, which turn them into pixel sizes for the current
     * screen. They are not for findViewById.
     */
    public static final int text_note_width = R.dimen.text_note_width;
    public static final int text_note_height = R.dimen.text_note_height;
    /**
     * Text notes, audio notes, the record panel and plain notes each have their own width and
     * height pair. Changing one pair leaves the others as they are.
     */
    public static final int audio_note_width = R.dimen.audio_note_width;
    public static final int audio_note_height = R.dimen.audio_note_height;
    public static final int record_panel_width = R.dimen.record_panel_width;
    public static final int record_panel_height = R.dimen.record_panel_height;
    /**
     * The subtitle menu has an X offset and two Y offsets. The Y value with the Single suffix is a
     * separate resource from the plain Y value.
     */
    public static final int subtitleMenuOffsetX = R.dimen.subtitle_menu_offset_x;
    public static final int subtitleMenuOffsetY = R.dimen.subtitle_menu_offset_y;
    public static final int subtitleMenuOffsetYSingle = R.dimen.subtitle_menu_offset_y_single;
    public static final int menu_bottom_margin = R.dimen.menu_bottom_margin;
    public static final int menu_slide_offset = R.dimen.menu_slide_offset;
    /**
     * note_width and note_height are separate resources from text_note_width and text_note_height.
     */
    public static final int note_width = R.dimen.note_width;
    public static final int note_height = R.dimen.note_height;
}
