/*
 * Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): every load
 * reports no fill through the caller's own onError, so the app's flows go on.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
