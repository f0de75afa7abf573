package com.galvimex.photobooth;

/**
 * Must equal the generated resource ID; it is not kept in sync automatically.
 */
public final class StringIds {
  public static final int appTitle = 2131558446;
}
