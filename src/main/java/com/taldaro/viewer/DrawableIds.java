/*
 * Holds resource ids as public int fields named by the hexadecimal spelling of their decimal
 * values, plus four dimension ids copied from R. The ID_ fields are out of numeric order and skip
 * many values, so a field's position says nothing about its value. Most are set from literals and
 * so are compile-time constants. Three are blank finals filled in the static block, which changes
 * how callers can use them.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

// Resource ids, named by their value.
public final class DrawableIds {
	/**
	 * Each value is 0x7F080000 (2131230720) plus the name's last two hex digits: 0x85 is 133,
	 * giving 2131230853. Keep the name and the number in step when editing.
	 */
	public static final int ID_7F080085 = 2131230853;
	public static final int ID_7F080086 = 2131230854;
	public static final int ID_7F080087 = 2131230855;
	public static final int ID_7F080088 = 2131230856;
	public static final int ID_7F08000E = 2131230734;
	public static final int ID_7F08000F = 2131230735;
	public static final int ID_7F080010 = 2131230736;
	public static final int ID_7F080011 = 2131230737;
	public static final int ID_7F080089 = 2131230857;
	public static final int ID_7F08008A = 2131230858;
	public static final int ID_7F08008B = 2131230859;
	public static final int ID_7F08001E = 2131230750;
	public static final int ID_7F080094 = 2131230868;
	public static final int ID_7F08001F = 2131230751;
	public static final int ID_7F080095 = 2131230869;
	public static final int ID_7F080023 = 2131230755;
	public static final int ID_7F080096 = 2131230870;
	public static final int ID_7F080097 = 2131230871;
	public static final int ID_7F080024 = 2131230756;
	public static final int ID_7F080025 = 2131230757;
	public static final int ID_7F080026 = 2131230758;
	public static final int ID_7F080027 = 2131230759;
	public static final int ID_7F080028 = 2131230760;
	public static final int ID_7F080029 = 2131230761;
	public static final int ID_7F080098 = 2131230872;
	public static final int ID_7F080099 = 2131230873;
	public static final int ID_7F08002A = 2131230762;
	public static final int ID_7F08009A = 2131230874;
	public static final int ID_7F08009B = 2131230875;
	public static final int ID_7F08007F = 2131230847;
	public static final int ID_7F08009C = 2131230876;
	public static final int ID_7F08002B = 2131230763;
	/**
	 * The lowest value here and the base the other fields offset from; 0x7F080001 to 0x7F08000D
	 * are not declared.
	 */
	public static final int ID_7F080000 = 2131230720;
	public static final int ID_7F080032 = 2131230770;
	public static final int ID_7F080033 = 2131230771;
	public static final int ID_7F080038 = 2131230776;
	public static final int ID_7F080039 = 2131230777;
	public static final int ID_7F0800A1 = 2131230881;
	public static final int ID_7F0800A2 = 2131230882;
	public static final int ID_7F08003A = 2131230778;
	public static final int ID_7F08003B = 2131230779;
	public static final int ID_7F08003C = 2131230780;
	public static final int ID_7F08003D = 2131230781;
	public static final int ID_7F080040 = 2131230784;
	public static final int ID_7F080041 = 2131230785;
	public static final int ID_7F080080 = 2131230848;
	public static final int ID_7F080081 = 2131230849;
	public static final int ID_7F080042 = 2131230786;
	public static final int ID_7F080082 = 2131230850;
	public static final int ID_7F080043 = 2131230787;
	public static final int ID_7F080045 = 2131230789;
	public static final int ID_7F080046 = 2131230790;
	public static final int ID_7F080047 = 2131230791;
	public static final int ID_7F080048 = 2131230792;
	public static final int ID_7F080049 = 2131230793;
	public static final int ID_7F08004A = 2131230794;
	public static final int ID_7F08004B = 2131230795;
	public static final int ID_7F08004C = 2131230796;
	public static final int ID_7F08004D = 2131230797;
	public static final int ID_7F080051 = 2131230801;
	public static final int ID_7F080053 = 2131230803;
	public static final int ID_7F080054 = 2131230804;
	public static final int ID_7F080055 = 2131230805;
	public static final int ID_7F080061 = 2131230817;
	public static final int ID_7F080062 = 2131230818;
	public static final int ID_7F080067 = 2131230823;
	public static final int ID_7F080068 = 2131230824;
	public static final int ID_7F080069 = 2131230825;
	public static final int ID_7F08006A = 2131230826;
	public static final int ID_7F08006B = 2131230827;
	public static final int ID_7F08006C = 2131230828;
	public static final int ID_7F08006D = 2131230829;
	public static final int ID_7F0800A5 = 2131230885;
	public static final int ID_7F0800A6 = 2131230886;
	public static final int ID_7F0800A7 = 2131230887;
	public static final int ID_7F08006E = 2131230830;
	public static final int ID_7F0800A8 = 2131230888;
	public static final int ID_7F0800A9 = 2131230889;
	public static final int ID_7F08006F = 2131230831;
	public static final int ID_7F0800AA = 2131230890;
	public static final int ID_7F080070 = 2131230832;
	public static final int ID_7F080071 = 2131230833;
	public static final int ID_7F0800AB = 2131230891;
	public static final int ID_7F0800AC = 2131230892;
	public static final int ID_7F080072 = 2131230834;
	/**
	 * Declared blank and assigned in the static block, so unlike its neighbours it is not a
	 * compile-time constant. It cannot serve as a switch case label, and callers read the field at
	 * run time instead of inlining the number.
	 */
	public static final int ID_7F080073;
	public static final int ID_7F080074 = 2131230836;
	public static final int ID_7F080075 = 2131230837;
	public static final int ID_7F080076 = 2131230838;
	public static final int ID_7F080077 = 2131230839;
	public static final int ID_7F080078 = 2131230840;
	public static final int ID_7F080079 = 2131230841;
	public static final int ID_7F08007A = 2131230842;
	public static final int ID_7F08007B = 2131230843;
	public static final int ID_7F0800AD = 2131230893;
	public static final int ID_7F08007C;
	public static final int ID_7F08007D;
	public static final int ID_7F08007E = 2131230846;

	static {
		// Each blank final must be assigned exactly once here, or compilation fails. The values
		// follow the same rule as the inline ones: 0x73 is 115, giving 2131230835.
		ID_7F080073 = 2131230835;
		ID_7F08007C = 2131230844;
		ID_7F08007D = 2131230845;
	}

    /**
     * Unlike the ID_ fields, these copy dimension ids from R.dimen, so their values follow the
     * generated resource table rather than a written number, and they are named after the
     * resource, not the value.
     */
    public static final int color_picker_height = R.dimen.color_picker_height;
    public static final int color_picker_width = R.dimen.color_picker_width;
    public static final int pageJumpOffset = R.dimen.pageJumpOffset;
    public static final int palettePopupWidth = R.dimen.palettePopupWidth;
}
