/*
 * A compile-time constant, usable in switch cases and annotations, unlike a lookup.
 */
package com.galvimex.utils;

/**
 * Pinned in res/values/public.xml.
 */
public final class UtilsStrings {
  public static final int progressMessage = 2131099904;
}
