/*
 * Button resource identifiers as integer constants; being static final primitives, their values
 * are inlined wherever they are referenced.
 */
package com.galvimex.photobooth;

public final class ButtonIds {
  public static final int buttonConfirm = 2131230811;
  public static final int buttonPrimary = 2131230812;
  public static final int buttonRetake = 2131230813;
  
  public static final int buttonCancel = 2131230836;
  public static final int buttonSecondary = 2131230840;
  public static final int buttonTertiary = 2131230841;
}
