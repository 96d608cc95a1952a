/*
 * Listener for the Facebook interstitial that position 3 loads after an AdMob failure, taking
 * activity, intent and requestCode from the AdMobFbLoadCallback that created it. It dismisses the
 * dialog on load or on error, and navigates when the ad is dismissed or fails.
 */
package com.aldaza.dialervault.Utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FbInterstitialDismissListener implements InterstitialAdListener {

    final AdMobFbLoadCallback loadCallback;

    FbInterstitialDismissListener(AdMobFbLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * The dialog was already dismissed in onAdLoaded before show, so only navigation remains.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {


        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        AdHelper.progressDialog.dismiss();

        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);

    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdHelper.progressDialog.dismiss();
        AdHelper.fbInterstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
