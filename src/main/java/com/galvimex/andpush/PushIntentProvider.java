/*
 * Lets callers supply the Intent to launch for a given PushAlert, through one method.
 */
package com.galvimex.andpush;

import android.content.Intent;

public interface PushIntentProvider {
	Intent createIntent(PushAlert alert);
}
