package com.aldaza.dialervault.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for the AdMob fallback ad. It reaches the intent through
 * adMobCallback.fallbackListener and navigates when the show fails or the ad is dismissed.
 */
class FullScreenFallbackCallback extends FullScreenContentCallback {

    final AdMobFallbackCallback adMobCallback;

    FullScreenFallbackCallback(AdMobFallbackCallback adMobCallback) {
        super();
        this.adMobCallback = adMobCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdHelper.adMobInterstitial = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdHelper.progressDialog.dismiss();
        AdHelper.startActivityIfPresent(adMobCallback.fallbackListener.activity, adMobCallback.fallbackListener.intent, adMobCallback.fallbackListener.requestCode);

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdHelper.startActivityIfPresent(adMobCallback.fallbackListener.activity, adMobCallback.fallbackListener.intent, adMobCallback.fallbackListener.requestCode);

    }
}
