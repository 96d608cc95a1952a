/*
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): every load reports
 * no fill through the caller's own failure callback, so the app's flows go on.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
