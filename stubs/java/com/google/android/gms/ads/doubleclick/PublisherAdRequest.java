// Stands in for Google Play services ads (com.google.android.gms.ads.doubleclick.PublisherAdRequest):
// an empty ad request and its builder.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
