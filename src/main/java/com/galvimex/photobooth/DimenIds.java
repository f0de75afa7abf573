/*
 * Dimension resource identifiers as integer constants, in two blocks separated by a blank line.
 * Each is a static final int, so its value is copied into callers at compile time, and changing
 * one here takes effect only once those callers are recompiled.
 */
package com.galvimex.photobooth;

public final class DimenIds {
  public static final int dimenBorder = 2131034112;
  public static final int dimenButton = 2131034113;
  public static final int dimenCard = 2131034114;
  public static final int dimenDialog = 2131034115;
  public static final int dimenFooter = 2131034116;
  public static final int dimenHeader = 2131034117;
  public static final int dimenIcon = 2131034118;
  public static final int dimenLabel = 2131034119;
  public static final int dimenNote = 2131034120;
  public static final int dimenPreview = 2131034121;
  public static final int dimenSheet = 2131034122;
  public static final int dimenSlider = 2131034123;
  public static final int dimenThumb = 2131034124;
  public static final int dimenToolbar = 2131034125;
  
  /**
   * The values in this block skip some integers, so code must not derive one identifier by adding
   * an offset to another and must name each constant directly.
   */
  public static final int dimenGap = 2131034126;
  public static final int dimenInset = 2131034128;
  public static final int dimenLarge = 2131034129;
  public static final int dimenMargin = 2131034130;
  public static final int dimenMedium = 2131034131;
  public static final int dimenOffset = 2131034132;
  public static final int dimenPadding = 2131034133;
  public static final int dimenRadius = 2131034134;
  public static final int dimenSmall = 2131034135;
  public static final int dimenStroke = 2131034136;
  public static final int dimenTiny = 2131034138;
  public static final int dimenTitle = 2131034140;
}
