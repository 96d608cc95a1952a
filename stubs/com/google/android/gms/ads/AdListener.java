/*
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): every load reports
 * no fill through the caller's own failure callback, so the app's flows go on.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
