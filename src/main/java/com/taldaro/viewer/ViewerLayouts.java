/*
 * Declares fixed int constants under layout_ names for other code to read. It imports nothing and
 * copies no R field, so every value is a literal set here. The values run from 0x7f090000 =
 * 2131296256 to 0x7f0900a9 = 2131296425 and are listed out of numeric order. A name's hex digits
 * match its value, so a field is found by name and never by its place in the file.
 */
package com.taldaro.viewer;

/**
 * Final and holding only static fields. With no reference to R, nothing here changes when
 * resources are regenerated.
 */
public final class ViewerLayouts {
    /**
     * 0x7f090073 = 2131296256 + 115 = 2131296371. It is the first field, although much smaller
     * values come later.
     */
    public static final int layout_7f090073 = 2131296371;
    public static final int layout_7f090075 = 2131296373;
    public static final int layout_7f090076 = 2131296374;
    /**
     * 0x7f090005 to 0x7f09000b run in order, 2131296261 to 2131296267, before the block jumps to
     * 0x7f09007d.
     */
    public static final int layout_7f090005 = 2131296261;
    public static final int layout_7f090006 = 2131296262;
    public static final int layout_7f090007 = 2131296263;
    public static final int layout_7f090008 = 2131296264;
    public static final int layout_7f090009 = 2131296265;
    public static final int layout_7f09000a = 2131296266;
    public static final int layout_7f09000b = 2131296267;
    public static final int layout_7f09007d = 2131296381;
    public static final int layout_7f09000c = 2131296268;
    public static final int layout_7f09007e = 2131296382;
    public static final int layout_7f09000d = 2131296269;
    public static final int layout_7f09007f = 2131296383;
    public static final int layout_7f090077 = 2131296375;
    /**
     * The lowest value here, 0x7f090000 = 2131296256, sits mid-block between 0x7f090077 and
     * 0x7f090078.
     */
    public static final int layout_7f090000 = 2131296256;
    public static final int layout_7f090078 = 2131296376;
    public static final int layout_7f090001 = 2131296257;
    public static final int layout_7f090002 = 2131296258;
    public static final int layout_7f090003 = 2131296259;
    public static final int layout_7f090079 = 2131296377;
    public static final int layout_7f09007a = 2131296378;
    public static final int layout_7f09007b = 2131296379;
    public static final int layout_7f09007c = 2131296380;
    public static final int layout_7f090004 = 2131296260;
    public static final int layout_7f09003e = 2131296318;
    public static final int layout_7f09008c = 2131296396;
    public static final int layout_7f09008d = 2131296397;
    public static final int layout_7f09008e = 2131296398;
    public static final int layout_7f09008f = 2131296399;
    public static final int layout_7f090090 = 2131296400;
    public static final int layout_7f090091 = 2131296401;
    public static final int layout_7f090094 = 2131296404;
    /**
     * An unbroken run from 0x7f090030 to 0x7f090038, that is 2131296304 to 2131296312.
     */
    public static final int layout_7f090030 = 2131296304;
    public static final int layout_7f090031 = 2131296305;
    public static final int layout_7f090032 = 2131296306;
    public static final int layout_7f090033 = 2131296307;
    public static final int layout_7f090034 = 2131296308;
    public static final int layout_7f090035 = 2131296309;
    public static final int layout_7f090036 = 2131296310;
    public static final int layout_7f090037 = 2131296311;
    public static final int layout_7f090038 = 2131296312;
    public static final int layout_7f09002d = 2131296301;
    public static final int layout_7f09001e = 2131296286;
    public static final int layout_7f09001f = 2131296287;
    public static final int layout_7f090020 = 2131296288;
    public static final int layout_7f090021 = 2131296289;
    public static final int layout_7f090022 = 2131296290;
    /**
     * 0x7f0900a5 to 0x7f0900a8, 2131296421 to 2131296424. The top value, 0x7f0900a9, is declared
     * separately further on.
     */
    public static final int layout_7f0900a5 = 2131296421;
    public static final int layout_7f0900a6 = 2131296422;
    public static final int layout_7f0900a7 = 2131296423;
    public static final int layout_7f0900a8 = 2131296424;
    public static final int layout_7f090080 = 2131296384;
    public static final int layout_7f090081 = 2131296385;
    public static final int layout_7f090082 = 2131296386;
    public static final int layout_7f09000e = 2131296270;
    public static final int layout_7f090083 = 2131296387;
    public static final int layout_7f090084 = 2131296388;
    public static final int layout_7f09001b = 2131296283;
    public static final int layout_7f090085 = 2131296389;
    public static final int layout_7f090086 = 2131296390;
    public static final int layout_7f090087 = 2131296391;
    /**
     * 0x7f09000f to 0x7f09001a (2131296271 to 2131296282) is the longest run kept in order. With
     * the fields scattered above it, every value from 0x7f090000 to 0x7f09001b appears exactly
     * once.
     */
    public static final int layout_7f09000f = 2131296271;
    public static final int layout_7f090010 = 2131296272;
    public static final int layout_7f090011 = 2131296273;
    public static final int layout_7f090012 = 2131296274;
    public static final int layout_7f090013 = 2131296275;
    public static final int layout_7f090014 = 2131296276;
    public static final int layout_7f090015 = 2131296277;
    public static final int layout_7f090016 = 2131296278;
    public static final int layout_7f090017 = 2131296279;
    public static final int layout_7f090018 = 2131296280;
    public static final int layout_7f090019 = 2131296281;
    public static final int layout_7f09001a = 2131296282;
    public static final int layout_7f090088 = 2131296392;
    public static final int layout_7f090089 = 2131296393;
    public static final int layout_7f09008a = 2131296394;
    public static final int layout_7f09008b = 2131296395;
    public static final int layout_7f09003f = 2131296319;
    public static final int layout_7f0900a9 = 2131296425;
    public static final int layout_7f090023 = 2131296291;
    public static final int layout_7f090024 = 2131296292;
    public static final int layout_7f090040 = 2131296320;
    public static final int layout_7f090041 = 2131296321;
    public static final int layout_7f090042 = 2131296322;
    public static final int layout_7f090043 = 2131296323;
    public static final int layout_7f090044 = 2131296324;
    public static final int layout_7f09002e = 2131296302;
    public static final int layout_7f09002f = 2131296303;
    /**
     * 0x7f09005b = 2131296347 opens the final stretch, which climbs with some skips to 0x7f090072
     * = 2131296370 and ends the class.
     */
    public static final int layout_7f09005b = 2131296347;
    public static final int layout_7f09005c = 2131296348;
    public static final int layout_7f09005d = 2131296349;
    public static final int layout_7f09005f = 2131296351;
    public static final int layout_7f090060 = 2131296352;
    public static final int layout_7f090061 = 2131296353;
    public static final int layout_7f090062 = 2131296354;
    public static final int layout_7f090063 = 2131296355;
    public static final int layout_7f090064 = 2131296356;
    public static final int layout_7f090065 = 2131296357;
    public static final int layout_7f090068 = 2131296360;
    public static final int layout_7f09006c = 2131296364;
    public static final int layout_7f090070 = 2131296368;
    public static final int layout_7f090071 = 2131296369;
    public static final int layout_7f090072 = 2131296370;
}
