/*
 * A final class with no fields or methods.
 */
package com.galvimex.andpush;

final public class PushHelper {
}
