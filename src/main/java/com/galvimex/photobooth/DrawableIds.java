/*
 * Drawable resource identifiers as integer constants for images that other code refers to by name.
 */
package com.galvimex.photobooth;

public final class DrawableIds {
  public static final int drawableArrow = 2130837572;
  public static final int drawableBackground = 2130837586;
  public static final int drawableCheck = 2130837587;
  public static final int drawableClose = 2130837588;
  public static final int drawableFrame = 2130837589;
  public static final int drawableIconOne = 2130837590;
  public static final int drawableIconTwo = 2130837591;
  public static final int drawableIconThree = 2130837592;
  /**
   * The icon values stop being consecutive here, so later icons cannot be reached by stepping up
   * from drawableIconOne and must each be named directly.
   */
  public static final int drawableIconFour = 2130837698;
  public static final int drawableIconFive = 2130837789;
  public static final int drawableLogo = 2130837790;
  public static final int drawableOverlay = 2130837792;
  public static final int drawablePlaceholder = 2130837793;
  public static final int drawableSticker = 2130837794;
  public static final int drawableStickerAlt = 2130837795;
}
