/*
 * Reads the display width in pixels and sets a view's layout width.
 */
package com.galvimex.photobooth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen width in pixels, and a width forced through the view's layout params.
 */
public final class ScreenUtils {
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Asks for a new layout only when the width changes, so calling it from onMeasure settles.
   */
  public static void setViewWidth(View view, int width) {
    // The view must already have layout params, or this throws.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // With the width already 720, nothing happens; from 600 to 720, setLayoutParams asks for a new
    // layout.
    if (params.width != width) {
      params.width = width;
      view.setLayoutParams(params);
    }
  }
}
