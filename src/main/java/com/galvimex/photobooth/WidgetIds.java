/*
 * View identifiers as integer constants, grouped by kind of widget. The values are far apart and
 * out of numeric order, so they form no contiguous range and each must be looked up by name.
 */
package com.galvimex.photobooth;

public final class WidgetIds {
  public static final int text = 2131624056;
  public static final int image = 2131623944;
  
  public static final int buttonCapture = 2131624154;
  public static final int buttonClear = 2131624144;
  public static final int buttonRedo = 2131624122;
  public static final int buttonUndo = 2131624121;
  public static final int buttonGallery = 2131624095;
  
  public static final int checkBox = 2131624096;
  public static final int switchToggle = 2131624120;
  public static final int seekBar = 2131624094;
  public static final int edit = 2131624125;
  public static final int spinner = 2131624093;
  public static final int labelTitle = 2131624101;
  public static final int frameContainer = 2131624130;
  
  public static final int recyclerView = 2131624097;
  public static final int progressBar = 2131624124;
  public static final int fab = 2131624123;
  
  public static final int toolbar = 2131624191;
}
