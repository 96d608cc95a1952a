/*
 * Handles the second step of the default interstitial position in AdHelper.showInterstitial: after
 * a Facebook error, AdMob is loaded with this callback. A failed load dismisses the shared dialog
 * and navigates, while a loaded ad is stored, shown and given a FullScreenFallbackCallback.
 */
package com.aldaza.dialervault.Utils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdMobFallbackCallback extends InterstitialAdLoadCallback {

    /**
     * Source of activity, intent and requestCode; FullScreenFallbackCallback also reaches them
     * through this field.
     */
    final FbInterstitialFallbackListener fallbackListener;

    AdMobFallbackCallback(FbInterstitialFallbackListener fallbackListener) {
        super();
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error
        AdHelper.adMobInterstitial = null;
        AdHelper.progressDialog.dismiss();

        AdHelper.startActivityIfPresent(fallbackListener.activity, fallbackListener.intent, fallbackListener.requestCode);
    }

    @Override
    public void onAdLoaded(InterstitialAd adMobInterstitialAd) {
        AdHelper.adMobInterstitial = adMobInterstitialAd;
        AdHelper.progressDialog.dismiss();
        AdHelper.adMobInterstitial.show(fallbackListener.activity);

        AdHelper.adMobInterstitial.setFullScreenContentCallback(new FullScreenFallbackCallback(this));
    }
}
