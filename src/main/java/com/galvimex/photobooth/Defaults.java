/*
 * Declares an empty final class with no fields or methods.
 */
package com.galvimex.photobooth;

public final class Defaults {}
