/*
 * Holds int constants for other code to read by name: a long run of numbered drawable_ fields set
 * to literal values, then a short set of named fields each copied from a field of R.drawable. The
 * class has no methods and no instance state, so nothing here runs beyond static field setup, and
 * the fields can be read in any order. The literal fields are compile-time constants, so Java
 * copies their values into every class that reads them, and a change here reaches such a class
 * only once it is recompiled. The fields at the end take their values from R.drawable, so they
 * follow it without this class being edited.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

/**
 * The class is declared final and holds only public static final fields, so callers read
 * DrawableIds2.name directly, no instance is needed, and no field can be reassigned at run time.
 */
public final class DrawableIds2 {
	/**
	 * Fields are not listed in order of their numeric suffix: drawable_10 follows drawable_1 here,
	 * and drawable_2 appears only after drawable_199. Find a field by its full name rather than by
	 * its place in the list.
	 */
	public static final int drawable_1 = 2130837547;
	/**
	 * Its value, 2130837556, is 9 above drawable_1's 2130837547, matching the 9 between their
	 * suffixes. That match breaks further down, so drawable_n must not be computed as drawable_1
	 * plus n minus 1.
	 */
	public static final int drawable_10 = 2130837556;
	/**
	 * 2130837701 is one above drawable_99's 2130837700, and the run from drawable_76 to
	 * drawable_104 climbs by exactly one per suffix step.
	 */
	public static final int drawable_100 = 2130837701;
	public static final int drawable_101 = 2130837702;
	public static final int drawable_102 = 2130837703;
	public static final int drawable_103 = 2130837704;
	public static final int drawable_104 = 2130837705;
	/**
	 * 2130837708 skips two past drawable_104's 2130837705, so neighbouring suffixes do not promise
	 * neighbouring values. Steps of one then resume from drawable_106 at 2130837709 to
	 * drawable_158 at 2130837761.
	 */
	public static final int drawable_105 = 2130837708;
	public static final int drawable_106 = 2130837709;
	public static final int drawable_107 = 2130837710;
	public static final int drawable_108 = 2130837711;
	public static final int drawable_109 = 2130837712;
	public static final int drawable_11 = 2130837557;
	public static final int drawable_110 = 2130837713;
	public static final int drawable_111 = 2130837714;
	public static final int drawable_112 = 2130837715;
	public static final int drawable_113 = 2130837716;
	public static final int drawable_114 = 2130837717;
	public static final int drawable_115 = 2130837718;
	public static final int drawable_116 = 2130837719;
	public static final int drawable_117 = 2130837720;
	public static final int drawable_118 = 2130837721;
	public static final int drawable_119 = 2130837722;
	public static final int drawable_12 = 2130837558;
	public static final int drawable_120 = 2130837723;
	public static final int drawable_121 = 2130837724;
	public static final int drawable_122 = 2130837725;
	public static final int drawable_123 = 2130837726;
	public static final int drawable_124 = 2130837727;
	public static final int drawable_125 = 2130837728;
	public static final int drawable_126 = 2130837729;
	public static final int drawable_127 = 2130837730;
	public static final int drawable_128 = 2130837731;
	public static final int drawable_129 = 2130837732;
	public static final int drawable_13 = 2130837559;
	public static final int drawable_130 = 2130837733;
	public static final int drawable_131 = 2130837734;
	public static final int drawable_132 = 2130837735;
	public static final int drawable_133 = 2130837736;
	public static final int drawable_134 = 2130837737;
	public static final int drawable_135 = 2130837738;
	public static final int drawable_136 = 2130837739;
	public static final int drawable_137 = 2130837740;
	public static final int drawable_138 = 2130837741;
	public static final int drawable_139 = 2130837742;
	public static final int drawable_14 = 2130837560;
	public static final int drawable_140 = 2130837743;
	public static final int drawable_141 = 2130837744;
	public static final int drawable_142 = 2130837745;
	public static final int drawable_143 = 2130837746;
	public static final int drawable_144 = 2130837747;
	public static final int drawable_145 = 2130837748;
	public static final int drawable_146 = 2130837749;
	public static final int drawable_147 = 2130837750;
	public static final int drawable_148 = 2130837751;
	public static final int drawable_149 = 2130837752;
	public static final int drawable_15 = 2130837561;
	public static final int drawable_150 = 2130837753;
	public static final int drawable_151 = 2130837754;
	public static final int drawable_152 = 2130837755;
	public static final int drawable_153 = 2130837756;
	public static final int drawable_154 = 2130837757;
	public static final int drawable_155 = 2130837758;
	public static final int drawable_156 = 2130837759;
	public static final int drawable_157 = 2130837760;
	public static final int drawable_158 = 2130837761;
	/**
	 * This jumps to 2130837778, 17 above drawable_158's 2130837761, and drawable_160 at 2130837780
	 * skips again, so the gaps between values differ in size.
	 */
	public static final int drawable_159 = 2130837778;
	public static final int drawable_16 = 2130837562;
	public static final int drawable_160 = 2130837780;
	public static final int drawable_161 = 2130837784;
	public static final int drawable_162 = 2130837785;
	public static final int drawable_163 = 2130837786;
	public static final int drawable_164 = 2130837787;
	public static final int drawable_165 = 2130837788;
	public static final int drawable_166 = 2130837789;
	public static final int drawable_167 = 2130837790;
	public static final int drawable_168 = 2130837791;
	public static final int drawable_169 = 2130837792;
	public static final int drawable_17 = 2130837563;
	public static final int drawable_170 = 2130837793;
	/**
	 * 2130838114 is larger than every value from drawable_172 through drawable_225, so the values
	 * do not rise with the suffix: drawable_172 just below holds 2130837812, which is 302 lower.
	 */
	public static final int drawable_171 = 2130838114;
	public static final int drawable_172 = 2130837812;
	public static final int drawable_173 = 2130837813;
	public static final int drawable_174 = 2130837814;
	public static final int drawable_175 = 2130837815;
	public static final int drawable_176 = 2130837816;
	public static final int drawable_177 = 2130837817;
	public static final int drawable_178 = 2130837818;
	public static final int drawable_179 = 2130837819;
	public static final int drawable_18 = 2130837564;
	public static final int drawable_180 = 2130837820;
	public static final int drawable_181 = 2130837821;
	public static final int drawable_182 = 2130837822;
	public static final int drawable_183 = 2130837823;
	public static final int drawable_184 = 2130837824;
	public static final int drawable_185 = 2130837825;
	public static final int drawable_186 = 2130837826;
	public static final int drawable_187 = 2130837827;
	public static final int drawable_188 = 2130837828;
	public static final int drawable_189 = 2130837829;
	public static final int drawable_19 = 2130837565;
	public static final int drawable_190 = 2130837830;
	public static final int drawable_191 = 2130837831;
	public static final int drawable_192 = 2130837832;
	public static final int drawable_193 = 2130837833;
	public static final int drawable_194 = 2130837834;
	public static final int drawable_195 = 2130837835;
	public static final int drawable_196 = 2130837836;
	public static final int drawable_197 = 2130837837;
	public static final int drawable_198 = 2130837838;
	public static final int drawable_199 = 2130837839;
	/**
	 * drawable_2 comes after drawable_199 in the list but holds 2130837548, one above drawable_1,
	 * which fits the steps-of-one run from drawable_1 to drawable_26.
	 */
	public static final int drawable_2 = 2130837548;
	public static final int drawable_20 = 2130837566;
	public static final int drawable_200 = 2130837840;
	public static final int drawable_201 = 2130837841;
	public static final int drawable_202 = 2130837842;
	public static final int drawable_203 = 2130837843;
	public static final int drawable_204 = 2130837844;
	public static final int drawable_205 = 2130837845;
	public static final int drawable_206 = 2130837846;
	public static final int drawable_207 = 2130837847;
	public static final int drawable_208 = 2130837848;
	public static final int drawable_209 = 2130837849;
	public static final int drawable_21 = 2130837567;
	public static final int drawable_210 = 2130837850;
	public static final int drawable_211 = 2130837853;
	public static final int drawable_212 = 2130837857;
	public static final int drawable_213 = 2130837858;
	public static final int drawable_214 = 2130837859;
	public static final int drawable_215 = 2130837860;
	public static final int drawable_216 = 2130837861;
	public static final int drawable_217 = 2130837862;
	public static final int drawable_218 = 2130837863;
	public static final int drawable_219 = 2130837864;
	public static final int drawable_22 = 2130837568;
	public static final int drawable_220 = 2130837865;
	public static final int drawable_221 = 2130837866;
	public static final int drawable_222 = 2130837867;
	public static final int drawable_223 = 2130837868;
	public static final int drawable_224 = 2130837869;
	public static final int drawable_225 = 2130837870;
	/**
	 * 2130838115 is one above drawable_171's 2130838114, away from its list neighbours
	 * drawable_225 (2130837870) and drawable_227 (2130837871), which stay one apart. drawable_236
	 * to drawable_238 continue that high series at 2130838116 to 2130838118.
	 */
	public static final int drawable_226 = 2130838115;
	public static final int drawable_227 = 2130837871;
	public static final int drawable_228 = 2130837872;
	public static final int drawable_229 = 2130837873;
	public static final int drawable_23 = 2130837569;
	public static final int drawable_230 = 2130837874;
	public static final int drawable_231 = 2130837875;
	public static final int drawable_232 = 2130837876;
	public static final int drawable_233 = 2130837877;
	public static final int drawable_234 = 2130837878;
	public static final int drawable_235 = 2130837879;
	public static final int drawable_236 = 2130838116;
	public static final int drawable_237 = 2130838117;
	public static final int drawable_238 = 2130838118;
	/**
	 * After the high values of drawable_236 to drawable_238, drawable_239 returns to 2130837882,
	 * three above drawable_235's 2130837879.
	 */
	public static final int drawable_239 = 2130837882;
	public static final int drawable_24 = 2130837570;
	public static final int drawable_240 = 2130837883;
	public static final int drawable_241 = 2130837884;
	public static final int drawable_242 = 2130837885;
	public static final int drawable_243 = 2130837886;
	public static final int drawable_244 = 2130837887;
	/**
	 * 2130837898 is 11 above drawable_244's 2130837887, and drawable_264 at 2130837932 jumps 16
	 * past drawable_263's 2130837916.
	 */
	public static final int drawable_245 = 2130837898;
	public static final int drawable_246 = 2130837899;
	public static final int drawable_247 = 2130837900;
	public static final int drawable_248 = 2130837901;
	public static final int drawable_249 = 2130837902;
	public static final int drawable_25 = 2130837571;
	public static final int drawable_250 = 2130837903;
	public static final int drawable_251 = 2130837904;
	public static final int drawable_252 = 2130837905;
	public static final int drawable_253 = 2130837906;
	public static final int drawable_254 = 2130837907;
	public static final int drawable_255 = 2130837908;
	public static final int drawable_256 = 2130837909;
	public static final int drawable_257 = 2130837910;
	public static final int drawable_258 = 2130837911;
	public static final int drawable_259 = 2130837912;
	public static final int drawable_26 = 2130837572;
	public static final int drawable_260 = 2130837913;
	public static final int drawable_261 = 2130837914;
	public static final int drawable_262 = 2130837915;
	public static final int drawable_263 = 2130837916;
	public static final int drawable_264 = 2130837932;
	public static final int drawable_265 = 2130837933;
	public static final int drawable_266 = 2130837934;
	public static final int drawable_267 = 2130837935;
	public static final int drawable_268 = 2130837936;
	public static final int drawable_269 = 2130837937;
	/**
	 * 2130838121 continues the high series after drawable_238's 2130838118. drawable_271, listed
	 * between this field and drawable_272, drops back to 2130837938, one above drawable_269's
	 * 2130837937.
	 */
	public static final int drawable_270 = 2130838121;
	public static final int drawable_271 = 2130837938;
	public static final int drawable_272 = 2130838122;
	public static final int drawable_273 = 2130838123;
	public static final int drawable_274 = 2130837939;
	public static final int drawable_275 = 2130837940;
	public static final int drawable_276 = 2130837941;
	public static final int drawable_277 = 2130837942;
	public static final int drawable_278 = 2130837943;
	public static final int drawable_279 = 2130837944;
	/**
	 * drawable_27 holds 2130837519, lower than drawable_1's 2130837547, which breaks the
	 * steps-of-one run that held from drawable_1 through drawable_26. drawable_28 resumes at
	 * 2130837573, one above drawable_26's 2130837572.
	 */
	public static final int drawable_27 = 2130837519;
	public static final int drawable_280 = 2130837945;
	public static final int drawable_281 = 2130837946;
	public static final int drawable_282 = 2130837947;
	public static final int drawable_283 = 2130837948;
	public static final int drawable_284 = 2130837949;
	public static final int drawable_285 = 2130837950;
	public static final int drawable_286 = 2130837951;
	public static final int drawable_287 = 2130837952;
	public static final int drawable_288 = 2130837954;
	public static final int drawable_289 = 2130837955;
	/**
	 * drawable_288 is 2130837954 and drawable_289 is 2130837955, but drawable_290 holds
	 * 2130837953, one below drawable_288, so a larger suffix can carry a smaller value even among
	 * close neighbours.
	 */
	public static final int drawable_290 = 2130837953;
	public static final int drawable_291 = 2130837957;
	public static final int drawable_292 = 2130837958;
	public static final int drawable_293 = 2130837959;
	public static final int drawable_294 = 2130837960;
	public static final int drawable_295 = 2130837961;
	public static final int drawable_296 = 2130837962;
	/**
	 * drawable_297 holds 2130837956, below drawable_291's 2130837957. Likewise drawable_298
	 * (2130837964) is above drawable_299 (2130837963), and drawable_414 further down takes
	 * 2130837965, the value between drawable_298 and drawable_300 (2130837966).
	 */
	public static final int drawable_297 = 2130837956;
	public static final int drawable_298 = 2130837964;
	public static final int drawable_299 = 2130837963;
	public static final int drawable_28 = 2130837573;
	public static final int drawable_300 = 2130837966;
	public static final int drawable_301 = 2130837967;
	public static final int drawable_302 = 2130837968;
	public static final int drawable_303 = 2130837969;
	public static final int drawable_304 = 2130837970;
	public static final int drawable_305 = 2130837971;
	public static final int drawable_306 = 2130837972;
	public static final int drawable_307 = 2130837973;
	public static final int drawable_308 = 2130837974;
	public static final int drawable_309 = 2130837975;
	/**
	 * 2130837575 is two above drawable_28's 2130837573, whereas drawable_30 and drawable_31 then
	 * step by one to 2130837576 and 2130837577.
	 */
	public static final int drawable_29 = 2130837575;
	public static final int drawable_310 = 2130837976;
	public static final int drawable_311 = 2130837977;
	public static final int drawable_312 = 2130837978;
	public static final int drawable_313 = 2130837979;
	public static final int drawable_314 = 2130837980;
	public static final int drawable_315 = 2130837981;
	public static final int drawable_316 = 2130837982;
	public static final int drawable_317 = 2130837983;
	public static final int drawable_318 = 2130837984;
	public static final int drawable_319 = 2130837985;
	public static final int drawable_3 = 2130837549;
	public static final int drawable_30 = 2130837576;
	public static final int drawable_320 = 2130837986;
	public static final int drawable_321 = 2130837987;
	public static final int drawable_322 = 2130837988;
	public static final int drawable_323 = 2130837989;
	public static final int drawable_324 = 2130837990;
	public static final int drawable_325 = 2130837991;
	public static final int drawable_326 = 2130837992;
	public static final int drawable_327 = 2130837993;
	public static final int drawable_328 = 2130837994;
	public static final int drawable_329 = 2130837995;
	public static final int drawable_31 = 2130837577;
	/**
	 * drawable_32 to drawable_34 are listed after drawable_329 rather than beside drawable_31.
	 * drawable_32 holds 2130837581, four above drawable_31's 2130837577, and drawable_33 to
	 * drawable_38 climb by one to 2130837587.
	 */
	public static final int drawable_32 = 2130837581;
	public static final int drawable_33 = 2130837582;
	public static final int drawable_34 = 2130837583;
	public static final int drawable_330 = 2130837996;
	public static final int drawable_331 = 2130837997;
	public static final int drawable_332 = 2130837998;
	public static final int drawable_333 = 2130837999;
	public static final int drawable_334 = 2130838000;
	public static final int drawable_335 = 2130838001;
	public static final int drawable_336 = 2130838002;
	public static final int drawable_337 = 2130838003;
	public static final int drawable_338 = 2130838004;
	public static final int drawable_339 = 2130838005;
	public static final int drawable_340 = 2130838006;
	public static final int drawable_341 = 2130838007;
	public static final int drawable_342 = 2130838008;
	public static final int drawable_343 = 2130838009;
	public static final int drawable_344 = 2130838010;
	public static final int drawable_345 = 2130838011;
	public static final int drawable_346 = 2130838012;
	public static final int drawable_347 = 2130838013;
	public static final int drawable_348 = 2130838014;
	public static final int drawable_349 = 2130838015;
	public static final int drawable_35 = 2130837584;
	public static final int drawable_350 = 2130838016;
	public static final int drawable_351 = 2130838017;
	public static final int drawable_352 = 2130838018;
	public static final int drawable_353 = 2130838019;
	public static final int drawable_354 = 2130838020;
	public static final int drawable_355 = 2130838021;
	public static final int drawable_356 = 2130838022;
	public static final int drawable_357 = 2130838023;
	public static final int drawable_358 = 2130838024;
	public static final int drawable_359 = 2130838025;
	public static final int drawable_36 = 2130837585;
	public static final int drawable_360 = 2130838026;
	public static final int drawable_361 = 2130838027;
	public static final int drawable_362 = 2130838028;
	public static final int drawable_363 = 2130838029;
	public static final int drawable_364 = 2130838030;
	public static final int drawable_365 = 2130838031;
	public static final int drawable_366 = 2130838032;
	public static final int drawable_367 = 2130838033;
	public static final int drawable_368 = 2130838034;
	public static final int drawable_369 = 2130838035;
	public static final int drawable_37 = 2130837586;
	public static final int drawable_370 = 2130838036;
	public static final int drawable_371 = 2130838037;
	public static final int drawable_372 = 2130838038;
	public static final int drawable_373 = 2130838039;
	public static final int drawable_374 = 2130838040;
	public static final int drawable_375 = 2130838041;
	public static final int drawable_376 = 2130838042;
	public static final int drawable_377 = 2130838043;
	public static final int drawable_378 = 2130838044;
	public static final int drawable_379 = 2130838045;
	public static final int drawable_38 = 2130837587;
	public static final int drawable_380 = 2130838046;
	public static final int drawable_381 = 2130838047;
	public static final int drawable_382 = 2130838048;
	public static final int drawable_383 = 2130838049;
	public static final int drawable_384 = 2130838050;
	public static final int drawable_385 = 2130838051;
	public static final int drawable_386 = 2130838052;
	public static final int drawable_387 = 2130838053;
	public static final int drawable_388 = 2130838054;
	public static final int drawable_389 = 2130838055;
	/**
	 * 2130837591 is four above drawable_38's 2130837587. drawable_40 to drawable_51 then climb by
	 * one, from 2130837592 to 2130837603.
	 */
	public static final int drawable_39 = 2130837591;
	public static final int drawable_390 = 2130838056;
	public static final int drawable_391 = 2130838057;
	public static final int drawable_392 = 2130838058;
	public static final int drawable_393 = 2130838059;
	public static final int drawable_394 = 2130838060;
	public static final int drawable_395 = 2130838061;
	public static final int drawable_396 = 2130838062;
	public static final int drawable_397 = 2130838063;
	public static final int drawable_398 = 2130838064;
	public static final int drawable_399 = 2130838065;
	public static final int drawable_4 = 2130837550;
	public static final int drawable_40 = 2130837592;
	public static final int drawable_400 = 2130838066;
	public static final int drawable_401 = 2130838067;
	public static final int drawable_402 = 2130838068;
	public static final int drawable_403 = 2130838069;
	public static final int drawable_404 = 2130838070;
	public static final int drawable_405 = 2130838071;
	public static final int drawable_406 = 2130838072;
	public static final int drawable_407 = 2130838073;
	public static final int drawable_408 = 2130838074;
	public static final int drawable_409 = 2130838075;
	public static final int drawable_41 = 2130837593;
	public static final int drawable_410 = 2130838076;
	public static final int drawable_411 = 2130838077;
	public static final int drawable_412 = 2130838078;
	public static final int drawable_413 = 2130838080;
	/**
	 * 2130837965 sits far from its list neighbours drawable_413 (2130838080) and drawable_415
	 * (2130838081). It falls between drawable_298 and drawable_300 instead.
	 */
	public static final int drawable_414 = 2130837965;
	public static final int drawable_415 = 2130838081;
	public static final int drawable_416 = 2130838082;
	public static final int drawable_417 = 2130838083;
	public static final int drawable_418 = 2130838084;
	public static final int drawable_419 = 2130838085;
	public static final int drawable_42 = 2130837594;
	public static final int drawable_420 = 2130838086;
	public static final int drawable_421 = 2130838087;
	public static final int drawable_422 = 2130838088;
	public static final int drawable_423 = 2130838089;
	public static final int drawable_424 = 2130838090;
	public static final int drawable_425 = 2130838091;
	public static final int drawable_426 = 2130838092;
	public static final int drawable_427 = 2130838093;
	public static final int drawable_428 = 2130838094;
	public static final int drawable_429 = 2130838095;
	public static final int drawable_43 = 2130837595;
	public static final int drawable_430 = 2130838096;
	/**
	 * 2130838124 is one above drawable_273's 2130838123, while its list neighbours drawable_430
	 * and drawable_432 hold 2130838096 and 2130838098.
	 */
	public static final int drawable_431 = 2130838124;
	public static final int drawable_432 = 2130838098;
	public static final int drawable_433 = 2130838099;
	/**
	 * 2130838101 skips one value past drawable_433's 2130838099, and drawable_436 skips again to
	 * 2130838104. Steps between later suffixes can therefore be one or two.
	 */
	public static final int drawable_434 = 2130838101;
	public static final int drawable_435 = 2130838102;
	public static final int drawable_436 = 2130838104;
	public static final int drawable_437 = 2130838105;
	public static final int drawable_438 = 2130838106;
	/**
	 * drawable_439 to drawable_444 hold 2130837521 to 2130837526, all below drawable_1.
	 * drawable_447 to drawable_461 continue from 2130837532 to 2130837546, ending one below
	 * drawable_1's 2130837547.
	 */
	public static final int drawable_439 = 2130837521;
	public static final int drawable_44 = 2130837596;
	public static final int drawable_440 = 2130837522;
	public static final int drawable_441 = 2130837523;
	public static final int drawable_442 = 2130837524;
	public static final int drawable_443 = 2130837525;
	public static final int drawable_444 = 2130837526;
	/**
	 * drawable_445 and drawable_446 return to the high range at 2130838107 and 2130838108, one and
	 * two above drawable_438's 2130838106, between the low runs on either side.
	 */
	public static final int drawable_445 = 2130838107;
	public static final int drawable_446 = 2130838108;
	public static final int drawable_447 = 2130837532;
	public static final int drawable_448 = 2130837533;
	public static final int drawable_449 = 2130837534;
	public static final int drawable_45 = 2130837597;
	public static final int drawable_450 = 2130837535;
	public static final int drawable_451 = 2130837536;
	public static final int drawable_452 = 2130837537;
	public static final int drawable_453 = 2130837538;
	public static final int drawable_454 = 2130837539;
	public static final int drawable_455 = 2130837540;
	public static final int drawable_456 = 2130837541;
	public static final int drawable_457 = 2130837542;
	public static final int drawable_458 = 2130837543;
	public static final int drawable_459 = 2130837544;
	public static final int drawable_46 = 2130837598;
	public static final int drawable_460 = 2130837545;
	public static final int drawable_461 = 2130837546;
	/**
	 * 2130838079 fits between drawable_412 (2130838078) and drawable_413 (2130838080), even though
	 * it is listed far from them.
	 */
	public static final int drawable_462 = 2130838079;
	/**
	 * drawable_463, the largest suffix, holds 2130837520, which lies between drawable_27's
	 * 2130837519 and drawable_439's 2130837521.
	 */
	public static final int drawable_463 = 2130837520;
	public static final int drawable_47 = 2130837599;
	public static final int drawable_48 = 2130837600;
	public static final int drawable_49 = 2130837601;
	public static final int drawable_5 = 2130837551;
	public static final int drawable_50 = 2130837602;
	public static final int drawable_51 = 2130837603;
	/**
	 * 2130837611 is 8 above drawable_51's 2130837603, and drawable_53 at 2130837613 skips one
	 * more.
	 */
	public static final int drawable_52 = 2130837611;
	public static final int drawable_53 = 2130837613;
	public static final int drawable_54 = 2130837614;
	/**
	 * drawable_55 and drawable_56 hold 2130838110 and 2130838111, and drawable_60 holds
	 * 2130838112. They sit in the high range just after drawable_446's 2130838108, not next to
	 * drawable_54's 2130837614.
	 */
	public static final int drawable_55 = 2130838110;
	public static final int drawable_56 = 2130838111;
	/**
	 * After the high values of drawable_55 and drawable_56, drawable_57 to drawable_59 return to
	 * 2130837628 through 2130837630. drawable_61 then jumps to 2130837657.
	 */
	public static final int drawable_57 = 2130837628;
	public static final int drawable_58 = 2130837629;
	public static final int drawable_59 = 2130837630;
	public static final int drawable_6 = 2130837552;
	public static final int drawable_60 = 2130838112;
	public static final int drawable_61 = 2130837657;
	public static final int drawable_62 = 2130837658;
	public static final int drawable_63 = 2130837659;
	public static final int drawable_64 = 2130837660;
	public static final int drawable_65 = 2130837661;
	public static final int drawable_66 = 2130837662;
	public static final int drawable_67 = 2130837663;
	public static final int drawable_68 = 2130837664;
	public static final int drawable_69 = 2130837665;
	public static final int drawable_7 = 2130837553;
	public static final int drawable_70 = 2130837666;
	public static final int drawable_71 = 2130837667;
	public static final int drawable_72 = 2130837668;
	public static final int drawable_73 = 2130837669;
	public static final int drawable_74 = 2130837670;
	public static final int drawable_75 = 2130837671;
	/**
	 * 2130837677 is six above drawable_75's 2130837671, so the steps-of-one run from drawable_61
	 * breaks here before a new run starts.
	 */
	public static final int drawable_76 = 2130837677;
	public static final int drawable_77 = 2130837678;
	public static final int drawable_78 = 2130837679;
	public static final int drawable_79 = 2130837680;
	public static final int drawable_8 = 2130837554;
	public static final int drawable_80 = 2130837681;
	public static final int drawable_81 = 2130837682;
	public static final int drawable_82 = 2130837683;
	public static final int drawable_83 = 2130837684;
	public static final int drawable_84 = 2130837685;
	public static final int drawable_85 = 2130837686;
	public static final int drawable_86 = 2130837687;
	public static final int drawable_87 = 2130837688;
	public static final int drawable_88 = 2130837689;
	public static final int drawable_89 = 2130837690;
	public static final int drawable_9 = 2130837555;
	public static final int drawable_90 = 2130837691;
	public static final int drawable_91 = 2130837692;
	public static final int drawable_92 = 2130837693;
	public static final int drawable_93 = 2130837694;
	public static final int drawable_94 = 2130837695;
	public static final int drawable_95 = 2130837696;
	public static final int drawable_96 = 2130837697;
	public static final int drawable_97 = 2130837698;
	public static final int drawable_98 = 2130837699;
	public static final int drawable_99 = 2130837700;
    /**
     * This takes the value of R.drawable.btn_audio_play, as PLAY_ICON below does, so the two
     * fields hold the same value and either can be read in place of the other.
     */
    public static final int btn_audio_play = R.drawable.btn_audio_play;
    /**
     * Like every field from here to the end, this reads R.drawable by name, so renaming or
     * removing the R.drawable field makes this class fail to compile instead of leaving a stale
     * number behind.
     */
    public static final int btn_audio_pause = R.drawable.btn_audio_pause;
    public static final int PLAY_ICON = R.drawable.btn_audio_play;
    /**
     * These names differ from the R.drawable fields they read: ACTION_IDLE reads
     * audio_segment_idle and ACTION_ACTIVE reads audio_segment_active. When tracing uses, search
     * under both names.
     */
    public static final int ACTION_IDLE = R.drawable.audio_segment_idle;
    public static final int ACTION_ACTIVE = R.drawable.audio_segment_active;
    /**
     * BLINK_ON and BLINK_OFF read recorder_blink_on and recorder_blink_off. Code that refers to
     * the R.drawable names directly reaches the same values as these constants.
     */
    public static final int BLINK_ON = R.drawable.recorder_blink_on;
    public static final int BLINK_OFF = R.drawable.recorder_blink_off;
    /**
     * This keeps the R.drawable name unchanged, as btn_audio_play, btn_audio_pause and
     * thumbnail_placeholder do, so these four fields go by the same name in both classes.
     */
    public static final int color_picker_background = R.drawable.color_picker_background;
    /**
     * These camel-case fields read play_button_play, play_button_pause and play_button_disabled.
     * Those are different R.drawable fields from the btn_audio_play and btn_audio_pause read
     * above.
     */
    public static final int playButtonPlay = R.drawable.play_button_play;
    public static final int playButtonPause = R.drawable.play_button_pause;
    public static final int playButtonDisabled = R.drawable.play_button_disabled;
    /**
     * This is the last field. Its value comes from R.drawable.thumbnail_placeholder, like the
     * other named fields, rather than from a literal like the numbered run.
     */
    public static final int thumbnail_placeholder = R.drawable.thumbnail_placeholder;
}
