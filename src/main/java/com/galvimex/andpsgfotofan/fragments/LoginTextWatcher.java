/*
 * Watches the username field of SubscriptionFragment and, after every edit, cancels any pending
 * login availability check and starts a new one for the current text.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvimex.andpsgfotofan.data.WorkerType;

final class LoginTextWatcher implements TextWatcher {

    final SubscriptionFragment fragment;

    LoginTextWatcher(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable s) {
        // Unlike the email watcher, no format check comes first, so even empty text is sent for
        // checking.
        fragment.invalidateRequest(WorkerType.CHECKLOGIN);
        fragment.mBundle.clear();
        fragment.mBundle.putString("login", s.toString());
        fragment.loadRequest(WorkerType.CHECKLOGIN, fragment.mBundle);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }
};
