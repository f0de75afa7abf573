// Stands in for Google Play services ads (com.google.android.gms.ads.AdListener): the ad events
// an interstitial reports to its listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdLoaded exists here; the library's listener has more events.
     */
    public void onAdLoaded() {
    }
}
