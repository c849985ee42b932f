/*
 * Holds 400 int constants, each named resId followed by its own value, ranging from 2131558400 to
 * 2131558799. A name cannot repeat and each value equals its name's digits, so the 400 values are
 * distinct and fill that range of 400 with no gaps. The file lists them in no numeric order. As
 * compile-time constants they are inlined into the classes that read them, so those classes must
 * be recompiled to see a changed value. The range lies above the dimension constants and below the
 * color constants, so none of the five constant classes shares a value with another.
 */
package com.taldaro.resources;

public final class ResourceIds2 {

  /**
   * Measured from the smallest value, 2131558400, this constant sits at offset 224. The 24
   * constants from here to 2131558636 all fall between offsets 212 and 239. The four values
   * missing from that span, 2131558620, 2131558633, 2131558634 and 2131558635, are declared at the
   * end of the class.
   */
  public static final int resId2131558624 = 2131558624;

  public static final int resId2131558639 = 2131558639;

  public static final int resId2131558615 = 2131558615;

  public static final int resId2131558612 = 2131558612;

  public static final int resId2131558613 = 2131558613;

  public static final int resId2131558614 = 2131558614;

  public static final int resId2131558637 = 2131558637;

  public static final int resId2131558638 = 2131558638;

  public static final int resId2131558630 = 2131558630;

  public static final int resId2131558626 = 2131558626;

  public static final int resId2131558625 = 2131558625;

  public static final int resId2131558617 = 2131558617;

  public static final int resId2131558619 = 2131558619;

  public static final int resId2131558618 = 2131558618;

  public static final int resId2131558616 = 2131558616;

  public static final int resId2131558628 = 2131558628;

  public static final int resId2131558629 = 2131558629;

  public static final int resId2131558627 = 2131558627;

  public static final int resId2131558621 = 2131558621;

  public static final int resId2131558622 = 2131558622;

  public static final int resId2131558623 = 2131558623;

  public static final int resId2131558632 = 2131558632;

  public static final int resId2131558631 = 2131558631;

  public static final int resId2131558636 = 2131558636;

  /**
   * From here the order jumps across the whole range. For example, 2131558466 is followed by
   * 2131558679, a step of 213, so a value gives no hint of where its neighbours are declared.
   */
  public static final int resId2131558466 = 2131558466;

  public static final int resId2131558679 = 2131558679;

  public static final int resId2131558471 = 2131558471;

  public static final int resId2131558604 = 2131558604;

  public static final int resId2131558497 = 2131558497;

  public static final int resId2131558680 = 2131558680;

  /**
   * Values 2131558407 to 2131558418 run in rising order through this stretch. Four values from
   * other parts of the range are interleaved among them: 2131558744, 2131558498, 2131558456 and
   * 2131558708.
   */
  public static final int resId2131558407 = 2131558407;

  public static final int resId2131558408 = 2131558408;

  public static final int resId2131558744 = 2131558744;

  public static final int resId2131558409 = 2131558409;

  public static final int resId2131558498 = 2131558498;

  public static final int resId2131558456 = 2131558456;

  public static final int resId2131558410 = 2131558410;

  public static final int resId2131558411 = 2131558411;

  public static final int resId2131558412 = 2131558412;

  public static final int resId2131558413 = 2131558413;

  public static final int resId2131558414 = 2131558414;

  public static final int resId2131558708 = 2131558708;

  public static final int resId2131558415 = 2131558415;

  public static final int resId2131558416 = 2131558416;

  public static final int resId2131558417 = 2131558417;

  public static final int resId2131558418 = 2131558418;

  public static final int resId2131558648 = 2131558648;

  public static final int resId2131558647 = 2131558647;

  public static final int resId2131558513 = 2131558513;

  public static final int resId2131558531 = 2131558531;

  public static final int resId2131558530 = 2131558530;

  public static final int resId2131558512 = 2131558512;

  public static final int resId2131558535 = 2131558535;

  public static final int resId2131558607 = 2131558607;

  public static final int resId2131558676 = 2131558676;

  /**
   * The run 2131558402 to 2131558405 is declared here. The two smallest values, 2131558400 and
   * 2131558401, are declared near the end of the class, and 2131558406 appears a little further
   * down.
   */
  public static final int resId2131558402 = 2131558402;

  public static final int resId2131558403 = 2131558403;

  public static final int resId2131558404 = 2131558404;

  public static final int resId2131558405 = 2131558405;

  public static final int resId2131558492 = 2131558492;

  public static final int resId2131558517 = 2131558517;

  public static final int resId2131558481 = 2131558481;

  public static final int resId2131558482 = 2131558482;

  public static final int resId2131558483 = 2131558483;

  public static final int resId2131558605 = 2131558605;

  public static final int resId2131558575 = 2131558575;

  public static final int resId2131558577 = 2131558577;

  public static final int resId2131558585 = 2131558585;

  public static final int resId2131558455 = 2131558455;

  public static final int resId2131558655 = 2131558655;

  public static final int resId2131558469 = 2131558469;

  public static final int resId2131558643 = 2131558643;

  public static final int resId2131558642 = 2131558642;

  public static final int resId2131558406 = 2131558406;

  public static final int resId2131558467 = 2131558467;

  public static final int resId2131558594 = 2131558594;

  public static final int resId2131558652 = 2131558652;

  public static final int resId2131558650 = 2131558650;

  public static final int resId2131558649 = 2131558649;

  public static final int resId2131558470 = 2131558470;

  public static final int resId2131558581 = 2131558581;

  public static final int resId2131558590 = 2131558590;

  public static final int resId2131558592 = 2131558592;

  /**
   * 2131558756 and 2131558758 are declared close together, while 2131558757 is declared well below
   * them. Values that are adjacent in number need not be adjacent in the file.
   */
  public static final int resId2131558756 = 2131558756;

  public static final int resId2131558611 = 2131558611;

  public static final int resId2131558758 = 2131558758;

  public static final int resId2131558572 = 2131558572;

  public static final int resId2131558665 = 2131558665;

  public static final int resId2131558662 = 2131558662;

  public static final int resId2131558499 = 2131558499;

  public static final int resId2131558666 = 2131558666;

  public static final int resId2131558663 = 2131558663;

  public static final int resId2131558667 = 2131558667;

  public static final int resId2131558661 = 2131558661;

  public static final int resId2131558664 = 2131558664;

  public static final int resId2131558544 = 2131558544;

  public static final int resId2131558468 = 2131558468;

  public static final int resId2131558677 = 2131558677;

  public static final int resId2131558529 = 2131558529;

  public static final int resId2131558601 = 2131558601;

  public static final int resId2131558608 = 2131558608;

  /**
   * The four values 2131558420 to 2131558423 are consecutive here; 2131558419 is declared
   * separately further down.
   */
  public static final int resId2131558420 = 2131558420;

  public static final int resId2131558421 = 2131558421;

  public static final int resId2131558422 = 2131558422;

  public static final int resId2131558423 = 2131558423;

  public static final int resId2131558640 = 2131558640;

  /**
   * This constant, together with 2131558536 to 2131558542 and 2131558533 just after them, fills
   * 2131558533 to 2131558542. The one exception is 2131558535, which is declared earlier.
   */
  public static final int resId2131558534 = 2131558534;

  public static final int resId2131558536 = 2131558536;

  public static final int resId2131558537 = 2131558537;

  public static final int resId2131558538 = 2131558538;

  public static final int resId2131558539 = 2131558539;

  public static final int resId2131558540 = 2131558540;

  public static final int resId2131558541 = 2131558541;

  public static final int resId2131558542 = 2131558542;

  public static final int resId2131558533 = 2131558533;

  public static final int resId2131558552 = 2131558552;

  public static final int resId2131558463 = 2131558463;

  /**
   * Each constant here is a constant expression, so it can be used as a case label. Distinct
   * values mean that two of these constants never clash as labels in one switch.
   */
  public static final int resId2131558597 = 2131558597;

  public static final int resId2131558599 = 2131558599;

  public static final int resId2131558595 = 2131558595;

  public static final int resId2131558419 = 2131558419;

  public static final int resId2131558491 = 2131558491;

  public static final int resId2131558487 = 2131558487;

  public static final int resId2131558591 = 2131558591;

  public static final int resId2131558571 = 2131558571;

  public static final int resId2131558515 = 2131558515;

  public static final int resId2131558521 = 2131558521;

  public static final int resId2131558520 = 2131558520;

  public static final int resId2131558578 = 2131558578;

  public static final int resId2131558494 = 2131558494;

  public static final int resId2131558489 = 2131558489;

  public static final int resId2131558522 = 2131558522;

  public static final int resId2131558476 = 2131558476;

  public static final int resId2131558458 = 2131558458;

  public static final int resId2131558459 = 2131558459;

  public static final int resId2131558651 = 2131558651;

  public static final int resId2131558757 = 2131558757;

  public static final int resId2131558427 = 2131558427;

  public static final int resId2131558660 = 2131558660;

  /**
   * These 17 constants hold every value from 2131558759 to 2131558775 exactly once, in shuffled
   * order. The range's own start, 2131558759, is the tenth of them.
   */
  public static final int resId2131558772 = 2131558772;

  public static final int resId2131558775 = 2131558775;

  public static final int resId2131558768 = 2131558768;

  public static final int resId2131558760 = 2131558760;

  public static final int resId2131558766 = 2131558766;

  public static final int resId2131558774 = 2131558774;

  public static final int resId2131558769 = 2131558769;

  public static final int resId2131558763 = 2131558763;

  public static final int resId2131558771 = 2131558771;

  public static final int resId2131558759 = 2131558759;

  public static final int resId2131558770 = 2131558770;

  public static final int resId2131558762 = 2131558762;

  public static final int resId2131558761 = 2131558761;

  public static final int resId2131558767 = 2131558767;

  public static final int resId2131558773 = 2131558773;

  public static final int resId2131558764 = 2131558764;

  public static final int resId2131558765 = 2131558765;

  public static final int resId2131558519 = 2131558519;

  public static final int resId2131558528 = 2131558528;

  /**
   * 2131558748 stands apart from its numeric neighbours 2131558745 to 2131558753. Those are
   * declared together further down, with this one missing from that group.
   */
  public static final int resId2131558748 = 2131558748;

  /**
   * These seven constants cover every value from 2131558709 to 2131558715. The two values just
   * below them, 2131558708 and 2131558707, are declared elsewhere.
   */
  public static final int resId2131558709 = 2131558709;

  public static final int resId2131558715 = 2131558715;

  public static final int resId2131558711 = 2131558711;

  public static final int resId2131558713 = 2131558713;

  public static final int resId2131558712 = 2131558712;

  public static final int resId2131558714 = 2131558714;

  public static final int resId2131558710 = 2131558710;

  public static final int resId2131558603 = 2131558603;

  public static final int resId2131558707 = 2131558707;

  /**
   * These nine constants together fill 2131558500 to 2131558508, with each value appearing once.
   */
  public static final int resId2131558505 = 2131558505;

  public static final int resId2131558506 = 2131558506;

  public static final int resId2131558507 = 2131558507;

  public static final int resId2131558504 = 2131558504;

  public static final int resId2131558508 = 2131558508;

  public static final int resId2131558503 = 2131558503;

  public static final int resId2131558502 = 2131558502;

  public static final int resId2131558500 = 2131558500;

  public static final int resId2131558501 = 2131558501;

  public static final int resId2131558462 = 2131558462;

  public static final int resId2131558681 = 2131558681;

  public static final int resId2131558424 = 2131558424;

  public static final int resId2131558755 = 2131558755;

  public static final int resId2131558754 = 2131558754;

  public static final int resId2131558425 = 2131558425;

  public static final int resId2131558426 = 2131558426;

  public static final int resId2131558457 = 2131558457;

  public static final int resId2131558473 = 2131558473;

  public static final int resId2131558778 = 2131558778;

  public static final int resId2131558777 = 2131558777;

  public static final int resId2131558430 = 2131558430;

  public static final int resId2131558431 = 2131558431;

  public static final int resId2131558432 = 2131558432;

  /**
   * Of these 18 constants, 17 lie between 2131558716 and 2131558733, and one, 2131558433, falls
   * far below. The value missing from that span, 2131558725, is declared a little further down.
   */
  public static final int resId2131558723 = 2131558723;

  public static final int resId2131558730 = 2131558730;

  public static final int resId2131558733 = 2131558733;

  public static final int resId2131558731 = 2131558731;

  public static final int resId2131558726 = 2131558726;

  public static final int resId2131558722 = 2131558722;

  public static final int resId2131558433 = 2131558433;

  public static final int resId2131558727 = 2131558727;

  public static final int resId2131558717 = 2131558717;

  public static final int resId2131558719 = 2131558719;

  public static final int resId2131558720 = 2131558720;

  public static final int resId2131558724 = 2131558724;

  public static final int resId2131558732 = 2131558732;

  public static final int resId2131558728 = 2131558728;

  public static final int resId2131558718 = 2131558718;

  public static final int resId2131558729 = 2131558729;

  public static final int resId2131558716 = 2131558716;

  public static final int resId2131558721 = 2131558721;

  public static final int resId2131558672 = 2131558672;

  public static final int resId2131558669 = 2131558669;

  public static final int resId2131558673 = 2131558673;

  /**
   * Eight of the nine values from 2131558745 to 2131558753 are here. The ninth, 2131558748, was
   * declared earlier on its own.
   */
  public static final int resId2131558752 = 2131558752;

  public static final int resId2131558751 = 2131558751;

  public static final int resId2131558749 = 2131558749;

  public static final int resId2131558750 = 2131558750;

  public static final int resId2131558746 = 2131558746;

  public static final int resId2131558747 = 2131558747;

  public static final int resId2131558745 = 2131558745;

  public static final int resId2131558753 = 2131558753;

  public static final int resId2131558428 = 2131558428;

  public static final int resId2131558742 = 2131558742;

  public static final int resId2131558741 = 2131558741;

  public static final int resId2131558644 = 2131558644;

  public static final int resId2131558645 = 2131558645;

  public static final int resId2131558734 = 2131558734;

  public static final int resId2131558725 = 2131558725;

  public static final int resId2131558646 = 2131558646;

  public static final int resId2131558610 = 2131558610;

  public static final int resId2131558606 = 2131558606;

  public static final int resId2131558657 = 2131558657;

  public static final int resId2131558656 = 2131558656;

  public static final int resId2131558653 = 2131558653;

  public static final int resId2131558429 = 2131558429;

  public static final int resId2131558678 = 2131558678;

  public static final int resId2131558562 = 2131558562;

  public static final int resId2131558563 = 2131558563;

  public static final int resId2131558776 = 2131558776;

  public static final int resId2131558474 = 2131558474;

  public static final int resId2131558561 = 2131558561;

  public static final int resId2131558560 = 2131558560;

  public static final int resId2131558559 = 2131558559;

  public static final int resId2131558553 = 2131558553;

  public static final int resId2131558558 = 2131558558;

  public static final int resId2131558555 = 2131558555;

  public static final int resId2131558556 = 2131558556;

  public static final int resId2131558511 = 2131558511;

  public static final int resId2131558675 = 2131558675;

  public static final int resId2131558659 = 2131558659;

  public static final int resId2131558682 = 2131558682;

  public static final int resId2131558437 = 2131558437;

  public static final int resId2131558438 = 2131558438;

  public static final int resId2131558439 = 2131558439;

  public static final int resId2131558545 = 2131558545;

  public static final int resId2131558546 = 2131558546;

  public static final int resId2131558464 = 2131558464;

  public static final int resId2131558516 = 2131558516;

  public static final int resId2131558738 = 2131558738;

  public static final int resId2131558737 = 2131558737;

  public static final int resId2131558736 = 2131558736;

  public static final int resId2131558739 = 2131558739;

  public static final int resId2131558440 = 2131558440;

  public static final int resId2131558740 = 2131558740;

  public static final int resId2131558735 = 2131558735;

  public static final int resId2131558564 = 2131558564;

  public static final int resId2131558670 = 2131558670;

  public static final int resId2131558674 = 2131558674;

  public static final int resId2131558668 = 2131558668;

  public static final int resId2131558671 = 2131558671;

  public static final int resId2131558588 = 2131558588;

  public static final int resId2131558576 = 2131558576;

  public static final int resId2131558602 = 2131558602;

  public static final int resId2131558600 = 2131558600;

  public static final int resId2131558568 = 2131558568;

  /**
   * This constant and the ones through 2131558782 fill 2131558779 to 2131558784. 2131558434 and
   * 2131558435 are interleaved among them.
   */
  public static final int resId2131558779 = 2131558779;

  public static final int resId2131558434 = 2131558434;

  public static final int resId2131558784 = 2131558784;

  public static final int resId2131558435 = 2131558435;

  public static final int resId2131558780 = 2131558780;

  public static final int resId2131558783 = 2131558783;

  public static final int resId2131558781 = 2131558781;

  public static final int resId2131558782 = 2131558782;

  public static final int resId2131558479 = 2131558479;

  public static final int resId2131558436 = 2131558436;

  public static final int resId2131558514 = 2131558514;

  public static final int resId2131558509 = 2131558509;

  public static final int resId2131558548 = 2131558548;

  public static final int resId2131558547 = 2131558547;

  public static final int resId2131558554 = 2131558554;

  public static final int resId2131558557 = 2131558557;

  public static final int resId2131558549 = 2131558549;

  public static final int resId2131558475 = 2131558475;

  public static final int resId2131558787 = 2131558787;

  public static final int resId2131558446 = 2131558446;

  public static final int resId2131558447 = 2131558447;

  public static final int resId2131558788 = 2131558788;

  public static final int resId2131558704 = 2131558704;

  public static final int resId2131558789 = 2131558789;

  public static final int resId2131558785 = 2131558785;

  public static final int resId2131558448 = 2131558448;

  public static final int resId2131558449 = 2131558449;

  public static final int resId2131558450 = 2131558450;

  /**
   * 2131558743 is declared on its own. Its neighbours 2131558741 and 2131558742 come earlier, and
   * 2131558744 is declared near the top of the class.
   */
  public static final int resId2131558743 = 2131558743;

  public static final int resId2131558451 = 2131558451;

  public static final int resId2131558584 = 2131558584;

  public static final int resId2131558589 = 2131558589;

  public static final int resId2131558573 = 2131558573;

  public static final int resId2131558579 = 2131558579;

  public static final int resId2131558493 = 2131558493;

  public static final int resId2131558495 = 2131558495;

  public static final int resId2131558496 = 2131558496;

  public static final int resId2131558598 = 2131558598;

  public static final int resId2131558583 = 2131558583;

  public static final int resId2131558593 = 2131558593;

  public static final int resId2131558486 = 2131558486;

  public static final int resId2131558574 = 2131558574;

  public static final int resId2131558527 = 2131558527;

  public static final int resId2131558525 = 2131558525;

  public static final int resId2131558566 = 2131558566;

  public static final int resId2131558580 = 2131558580;

  public static final int resId2131558565 = 2131558565;

  public static final int resId2131558570 = 2131558570;

  public static final int resId2131558569 = 2131558569;

  public static final int resId2131558480 = 2131558480;

  public static final int resId2131558532 = 2131558532;

  /**
   * Every value from 2131558683 to 2131558692 is declared in this group, mixed with 2131558609 and
   * 2131558441 to 2131558443. 2131558700 and 2131558703 also land here, while 2131558693 follows a
   * little later.
   */
  public static final int resId2131558684 = 2131558684;

  public static final int resId2131558685 = 2131558685;

  public static final int resId2131558683 = 2131558683;

  public static final int resId2131558688 = 2131558688;

  public static final int resId2131558686 = 2131558686;

  public static final int resId2131558692 = 2131558692;

  public static final int resId2131558689 = 2131558689;

  public static final int resId2131558609 = 2131558609;

  public static final int resId2131558441 = 2131558441;

  public static final int resId2131558442 = 2131558442;

  public static final int resId2131558443 = 2131558443;

  public static final int resId2131558690 = 2131558690;

  public static final int resId2131558687 = 2131558687;

  public static final int resId2131558700 = 2131558700;

  public static final int resId2131558691 = 2131558691;

  public static final int resId2131558703 = 2131558703;

  public static final int resId2131558786 = 2131558786;

  public static final int resId2131558444 = 2131558444;

  public static final int resId2131558445 = 2131558445;

  public static final int resId2131558477 = 2131558477;

  public static final int resId2131558693 = 2131558693;

  public static final int resId2131558452 = 2131558452;

  /**
   * The four consecutive values 2131558792 to 2131558795 are all here, and 2131558796 is declared
   * shortly after.
   */
  public static final int resId2131558792 = 2131558792;

  public static final int resId2131558795 = 2131558795;

  public static final int resId2131558793 = 2131558793;

  public static final int resId2131558794 = 2131558794;

  public static final int resId2131558453 = 2131558453;

  public static final int resId2131558465 = 2131558465;

  public static final int resId2131558454 = 2131558454;

  public static final int resId2131558796 = 2131558796;

  public static final int resId2131558705 = 2131558705;

  public static final int resId2131558524 = 2131558524;

  public static final int resId2131558490 = 2131558490;

  public static final int resId2131558658 = 2131558658;

  public static final int resId2131558510 = 2131558510;

  public static final int resId2131558550 = 2131558550;

  public static final int resId2131558551 = 2131558551;

  public static final int resId2131558596 = 2131558596;

  public static final int resId2131558582 = 2131558582;

  public static final int resId2131558518 = 2131558518;

  public static final int resId2131558586 = 2131558586;

  public static final int resId2131558587 = 2131558587;

  public static final int resId2131558706 = 2131558706;

  public static final int resId2131558523 = 2131558523;

  public static final int resId2131558526 = 2131558526;

  public static final int resId2131558543 = 2131558543;

  /**
   * Apart from 2131558790 and 2131558791, these constants fill 2131558694 to 2131558702. The one
   * gap is 2131558700, which was declared earlier with the 2131558683 group.
   */
  public static final int resId2131558790 = 2131558790;

  public static final int resId2131558694 = 2131558694;

  public static final int resId2131558696 = 2131558696;

  public static final int resId2131558791 = 2131558791;

  public static final int resId2131558695 = 2131558695;

  public static final int resId2131558699 = 2131558699;

  public static final int resId2131558698 = 2131558698;

  public static final int resId2131558702 = 2131558702;

  public static final int resId2131558701 = 2131558701;

  public static final int resId2131558697 = 2131558697;

  public static final int resId2131558478 = 2131558478;

  public static final int resId2131558472 = 2131558472;

  public static final int resId2131558567 = 2131558567;

  /**
   * 2131558799 is the largest value in the class. It is 399 above the smallest, 2131558400, which
   * matches 400 distinct values with no gap. It also sits 15924848 below Integer.MAX_VALUE, so
   * adding a larger offset to it wraps to a negative int.
   */
  public static final int resId2131558799 = 2131558799;

  public static final int resId2131558797 = 2131558797;

  public static final int resId2131558798 = 2131558798;

  public static final int resId2131558460 = 2131558460;

  public static final int resId2131558461 = 2131558461;

  public static final int resId2131558485 = 2131558485;

  public static final int resId2131558484 = 2131558484;

  public static final int resId2131558488 = 2131558488;

  public static final int resId2131558654 = 2131558654;

  public static final int resId2131558641 = 2131558641;

  /**
   * The smallest value in the class; 2131558401 follows it. Every other value here is this one
   * plus an offset from 1 to 399.
   */
  public static final int resId2131558400 = 2131558400;

  public static final int resId2131558401 = 2131558401;

  /**
   * These four constants close the gaps in the group at the top of the class. With them, every
   * value from 2131558612 to 2131558639 is present.
   */
  public static final int resId2131558634 = 2131558634;

  public static final int resId2131558635 = 2131558635;

  public static final int resId2131558633 = 2131558633;

  public static final int resId2131558620 = 2131558620;
}
