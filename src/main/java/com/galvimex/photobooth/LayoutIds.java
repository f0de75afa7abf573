/*
 * Holds the single layout resource identifier as an integer constant.
 */
package com.galvimex.photobooth;

public final class LayoutIds {
  public static final int mainLayout = 2131492864;
}
