/*
 * Declares one callback that is notified with a boolean flag.
 */
package com.galvimex.andpsgfotofan.fragments;

public interface OnFinishLoadingListener {
    void onFinishLoading(boolean isRequestEnd);
}
