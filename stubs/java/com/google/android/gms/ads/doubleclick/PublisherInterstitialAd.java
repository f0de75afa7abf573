// Stands in for Google Play services ads (com.google.android.gms.ads.doubleclick.PublisherInterstitialAd):
// no network; a load reports onAdLoaded to the listener at once, and show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    private AdListener listener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, loading without an ad unit id does not throw.
     */
    public void loadAd(PublisherAdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
    }
}
