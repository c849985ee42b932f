/*
 * Declares int constants for other classes to read by name: a long block of fixed literals, then
 * one field copied from R.string. The literals do not follow R. They are listed out of numeric
 * order, with jumps between short runs, so each value must be taken from its own field and never
 * computed from a neighbour. The class has no methods and no state beyond these static fields.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

/**
 * Final and made of static fields alone, so it works as a namespace: it cannot be subclassed, and
 * an instance would hold nothing.
 */
public final class ViewerDimens {
    /**
     * The value equals the name read as hexadecimal: 0x7f070049 = 2131165184 + 73 = 2131165257. It
     * comes first even though several smaller values follow.
     */
    public static final int dimen_7f070049 = 2131165257;
    /**
     * Start of an unbroken run from 0x7f070001 = 2131165185 to 0x7f07001a = 2131165210, each field
     * one more than the last.
     */
    public static final int dimen_7f070001 = 2131165185;
    public static final int dimen_7f070002 = 2131165186;
    public static final int dimen_7f070003 = 2131165187;
    public static final int dimen_7f070004 = 2131165188;
    public static final int dimen_7f070005 = 2131165189;
    public static final int dimen_7f070006 = 2131165190;
    public static final int dimen_7f070007 = 2131165191;
    public static final int dimen_7f070008 = 2131165192;
    public static final int dimen_7f070009 = 2131165193;
    public static final int dimen_7f07000a = 2131165194;
    public static final int dimen_7f07000b = 2131165195;
    public static final int dimen_7f07000c = 2131165196;
    public static final int dimen_7f07000d = 2131165197;
    public static final int dimen_7f07000e = 2131165198;
    public static final int dimen_7f07000f = 2131165199;
    public static final int dimen_7f070010 = 2131165200;
    public static final int dimen_7f070011 = 2131165201;
    public static final int dimen_7f070012 = 2131165202;
    public static final int dimen_7f070013 = 2131165203;
    public static final int dimen_7f070014 = 2131165204;
    public static final int dimen_7f070015 = 2131165205;
    public static final int dimen_7f070016 = 2131165206;
    public static final int dimen_7f070017 = 2131165207;
    public static final int dimen_7f070018 = 2131165208;
    public static final int dimen_7f070019 = 2131165209;
    public static final int dimen_7f07001a = 2131165210;
    /**
     * After that run the block jumps about: 0x7f070093 = 2131165331 is followed by 0x7f070029,
     * then it climbs back into the 0x7f07009x values.
     */
    public static final int dimen_7f070093 = 2131165331;
    public static final int dimen_7f070029 = 2131165225;
    public static final int dimen_7f070095 = 2131165333;
    public static final int dimen_7f070098 = 2131165336;
    public static final int dimen_7f070099 = 2131165337;
    public static final int dimen_7f07009a = 2131165338;
    public static final int dimen_7f07009b = 2131165339;
    public static final int dimen_7f07009e = 2131165342;
    public static final int dimen_7f07002a = 2131165226;
    public static final int dimen_7f0700a0 = 2131165344;
    public static final int dimen_7f0700a1 = 2131165345;
    public static final int dimen_7f0700a2 = 2131165346;
    public static final int dimen_7f07002b = 2131165227;
    public static final int dimen_7f0700a8 = 2131165352;
    public static final int dimen_7f0700a9 = 2131165353;
    public static final int dimen_7f0700ab = 2131165355;
    public static final int dimen_7f07002c = 2131165228;
    public static final int dimen_7f0700ad = 2131165357;
    public static final int dimen_7f0700ae = 2131165358;
    public static final int dimen_7f0700af = 2131165359;
    public static final int dimen_7f0700b0 = 2131165360;
    public static final int dimen_7f0700b1 = 2131165361;
    public static final int dimen_7f0700b2 = 2131165362;
    public static final int dimen_7f0700b3 = 2131165363;
    public static final int dimen_7f0700b8 = 2131165368;
    public static final int dimen_7f0700bb = 2131165371;
    /**
     * A short run, 0x7f07001b to 0x7f07001e (2131165211 to 2131165214), carries on from where the
     * run ending at 0x7f07001a stopped, though it is listed far from it.
     */
    public static final int dimen_7f07001b = 2131165211;
    public static final int dimen_7f07001c = 2131165212;
    public static final int dimen_7f07001d = 2131165213;
    public static final int dimen_7f07001e = 2131165214;
    public static final int dimen_7f07006c = 2131165292;
    public static final int dimen_7f07006d = 2131165293;
    public static final int dimen_7f070070 = 2131165296;
    public static final int dimen_7f070024 = 2131165220;
    public static final int dimen_7f070076 = 2131165302;
    public static final int dimen_7f070077 = 2131165303;
    public static final int dimen_7f070078 = 2131165304;
    public static final int dimen_7f07007a = 2131165306;
    public static final int dimen_7f07007b = 2131165307;
    public static final int dimen_7f070025 = 2131165221;
    public static final int dimen_7f070081 = 2131165313;
    public static final int dimen_7f070082 = 2131165314;
    public static final int dimen_7f070083 = 2131165315;
    public static final int dimen_7f070084 = 2131165316;
    public static final int dimen_7f070026 = 2131165222;
    public static final int dimen_7f070086 = 2131165318;
    public static final int dimen_7f070087 = 2131165319;
    public static final int dimen_7f07008f = 2131165327;
    public static final int dimen_7f070091 = 2131165329;
    public static final int dimen_7f070027 = 2131165223;
    public static final int dimen_7f070028 = 2131165224;
    public static final int dimen_7f070092 = 2131165330;
    public static final int dimen_7f07004a = 2131165258;
    public static final int dimen_7f0700bc = 2131165372;
    /**
     * 0x7f0700c6 = 2131165382 opens a stretch that climbs to 0x7f0700dd = 2131165405. It skips one
     * value after 0x7f0700c8 and runs unbroken from 0x7f0700ca.
     */
    public static final int dimen_7f0700c6 = 2131165382;
    public static final int dimen_7f0700c7 = 2131165383;
    public static final int dimen_7f0700c8 = 2131165384;
    public static final int dimen_7f0700ca = 2131165386;
    public static final int dimen_7f0700cb = 2131165387;
    public static final int dimen_7f0700cc = 2131165388;
    public static final int dimen_7f0700cd = 2131165389;
    public static final int dimen_7f0700ce = 2131165390;
    public static final int dimen_7f0700cf = 2131165391;
    public static final int dimen_7f0700d0 = 2131165392;
    public static final int dimen_7f0700d1 = 2131165393;
    public static final int dimen_7f0700d2 = 2131165394;
    public static final int dimen_7f0700d3 = 2131165395;
    public static final int dimen_7f0700d4 = 2131165396;
    public static final int dimen_7f0700d5 = 2131165397;
    public static final int dimen_7f0700d6 = 2131165398;
    public static final int dimen_7f0700d7 = 2131165399;
    public static final int dimen_7f0700d8 = 2131165400;
    public static final int dimen_7f0700d9 = 2131165401;
    public static final int dimen_7f0700da = 2131165402;
    public static final int dimen_7f0700db = 2131165403;
    public static final int dimen_7f0700dc = 2131165404;
    public static final int dimen_7f0700dd = 2131165405;
    public static final int dimen_7f070038 = 2131165240;
    /**
     * The smallest value in the class, 0x7f070000 = 2131165184, appears near the end of the block
     * rather than first.
     */
    public static final int dimen_7f070000 = 2131165184;
    public static final int dimen_7f07004b = 2131165259;
    public static final int dimen_7f07004e = 2131165262;
    public static final int dimen_7f07004f = 2131165263;
    public static final int dimen_7f070050 = 2131165264;
    public static final int dimen_7f070023 = 2131165219;
    /**
     * An unbroken run from 0x7f070052 = 2131165266 to 0x7f070062 = 2131165282, seventeen fields.
     */
    public static final int dimen_7f070052 = 2131165266;
    public static final int dimen_7f070053 = 2131165267;
    public static final int dimen_7f070054 = 2131165268;
    public static final int dimen_7f070055 = 2131165269;
    public static final int dimen_7f070056 = 2131165270;
    public static final int dimen_7f070057 = 2131165271;
    public static final int dimen_7f070058 = 2131165272;
    public static final int dimen_7f070059 = 2131165273;
    public static final int dimen_7f07005a = 2131165274;
    public static final int dimen_7f07005b = 2131165275;
    public static final int dimen_7f07005c = 2131165276;
    public static final int dimen_7f07005d = 2131165277;
    public static final int dimen_7f07005e = 2131165278;
    public static final int dimen_7f07005f = 2131165279;
    public static final int dimen_7f070060 = 2131165280;
    public static final int dimen_7f070061 = 2131165281;
    public static final int dimen_7f070062 = 2131165282;
    public static final int dimen_7f0700e2 = 2131165410;
    public static final int dimen_7f0700e3 = 2131165411;
    public static final int dimen_7f0700e4 = 2131165412;
    public static final int dimen_7f0700ea = 2131165418;
    public static final int dimen_7f070034 = 2131165236;
    public static final int dimen_7f070035 = 2131165237;
    public static final int dimen_7f070036 = 2131165238;
    public static final int dimen_7f070037 = 2131165239;
    public static final int dimen_7f0700eb = 2131165419;
    /**
     * The largest literal here, 0x7f0700ec = 2131165184 + 236 = 2131165420.
     */
    public static final int dimen_7f0700ec = 2131165420;
    /**
     * The only field in this class read from R rather than written as a literal, and it comes from
     * R.string, not a dimension table. Its value follows R, while the literals above stay fixed.
     */
    public static final int external_storage_unavailable = R.string.external_storage_unavailable;
}
