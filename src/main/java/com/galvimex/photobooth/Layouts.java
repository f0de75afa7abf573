/*
 * Compile-time int constants, so code using them has the numbers inlined; changing a layout
 * resource means updating the value here and rebuilding every class that reads it.
 */
package com.galvimex.photobooth;

/**
 * Each value must equal the generated ID of its layout resource.
 */
public final class Layouts {
  public static final int dialogProgress = 2130903040;
  public static final int fragmentPhotoCrop = 2130903041;
  public static final int fragmentPhotoFilter = 2130903042;
  public static final int fragmentPhotoHome = 2130903043;
  public static final int item_image = 2130903044;
  public static final int item_photo = 2130903045;
  public static final int item_resolve_info = 2130903046;
  public static final int photoHomeStandard = 2130903047;
  public static final int photoShare = 2130903048;
}
