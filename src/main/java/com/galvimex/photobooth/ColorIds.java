/*
 * Color resource identifiers held as integer constants, inlined at compile time into any code that
 * reads them.
 */
package com.galvimex.photobooth;

public final class ColorIds {
  public static final int colorAccent = 2131099736;
  public static final int colorBackground = 2131099812;
  public static final int colorDivider = 2131099846;
  public static final int colorOverlay = 2131099770;
  public static final int colorPrimary = 2131099814;
}
