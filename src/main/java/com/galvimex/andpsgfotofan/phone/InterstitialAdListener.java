/*
 * Ad listener that calls show() on a publisher interstitial as soon as that ad reports it has
 * loaded. An ad is therefore displayed only after its content is available.
 */
package com.galvimex.andpsgfotofan.phone;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

final class InterstitialAdListener extends AdListener {

    final PublisherInterstitialAd ad;
    final FotoFanActivity activity;

    InterstitialAdListener(FotoFanActivity activity, PublisherInterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onAdLoaded() {
        ad.show();
    }
}
