/*
 * Exposes a single constant int, resourceId, set once in a static initializer.
 */
package com.galvimex.andpush;

public final class PushResources {
	public static final int resourceId;

	static {
		resourceId = 2131099736;
	}
}
