/*
 * Listener for the default interstitial position in AdHelper.showInterstitial, where Facebook is
 * tried first and AdMob is the fallback. A loaded Facebook ad is shown, and navigation runs when
 * it is dismissed. A Facebook error starts an AdMob load whose AdMobFallbackCallback reads this
 * object's activity, intent and requestCode.
 */
package com.aldaza.dialervault.Utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.aldaza.dialervault.R;

final class FbInterstitialFallbackListener implements InterstitialAdListener {

    final Activity activity;
    final Intent intent;
    final int requestCode;

    FbInterstitialFallbackListener(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        AdHelper.startActivityIfPresent(activity, intent, requestCode);


    }

    /**
     * The dialog stays visible here; AdMobFallbackCallback dismisses it whether the AdMob load
     * succeeds or fails. This is the last fallback, so an AdMob failure navigates without another
     * attempt.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob interstitial
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,
                AdHelper.prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                interstitialAdRequest,
                new AdMobFallbackCallback(this));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows AdHelper.fbInterstitial, the ad this listener was attached to in showInterstitial.
        AdHelper.progressDialog.dismiss();
        AdHelper.fbInterstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
