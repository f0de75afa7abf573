/*
 * Watches the email field of SubscriptionFragment and, after each edit that forms a well-formed
 * address, replaces any pending email availability check with a new one for the current text.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvimex.andpsgfotofan.data.WorkerType;

final class EmailTextWatcher implements TextWatcher {

    final SubscriptionFragment fragment;

    EmailTextWatcher(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable s) {
        // Text that fails isEmailValid sends no request at all. The shared bundle is cleared first
        // so keys left by another request are not sent with this one.
        if (SubscriptionFragment.isEmailValid(fragment.email.getText().toString())) {
            fragment.invalidateRequest(WorkerType.CHECKEMAIL);
            fragment.mBundle.clear();
            fragment.mBundle.putString("email", s.toString());
            fragment.loadRequest(WorkerType.CHECKEMAIL, fragment.mBundle);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }
}
