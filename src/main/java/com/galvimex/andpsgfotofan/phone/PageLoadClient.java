/*
 * Keeps link navigation inside a WebView and flips a ViewSwitcher once a page has finished
 * loading, so that the web content becomes visible only when it is ready.
 */
package com.galvimex.andpsgfotofan.phone;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

public final class PageLoadClient extends WebViewClient {
    final GCUActivity activity;
    ViewSwitcher switcher;

    public PageLoadClient(GCUActivity activity, ViewSwitcher switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Index 1 is the second child of the activity's mSwitcher.
        activity.mSwitcher.setDisplayedChild(1);
    }

	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean retour = false;

        // TextUtils.isEmpty covers both null and "". Such URLs return false and are left to the
        // WebView's own handling. Any other URL is loaded in this view, and returning true stops
        // the default handling.
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
            retour = true;
        } 

        return retour;
    }
}
