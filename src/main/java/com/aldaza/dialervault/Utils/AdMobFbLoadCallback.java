/*
 * Load callback for interstitial position 3 in AdHelper.showInterstitial, where AdMob is tried
 * first and Facebook only if the AdMob request fails. It keeps activity, intent and requestCode
 * for FbInterstitialDismissListener and FullScreenCloseCallback, which navigate when their ad
 * closes or fails.
 */
package com.aldaza.dialervault.Utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.aldaza.dialervault.R;

final class AdMobFbLoadCallback extends InterstitialAdLoadCallback {

    final Activity activity;
    final Intent intent;
    final int requestCode;

    AdMobFbLoadCallback(Activity activity, Intent intent, int requestCode) {
        super();
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * The dialog is not dismissed here; it stays up while Facebook loads, and
     * FbInterstitialDismissListener dismisses it on load or on error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Fall back to a Facebook interstitial
        AdHelper.adMobInterstitial = null;

        // Replaces AdHelper.fbInterstitial, because the Facebook listener shows whatever that
        // field holds.
        AdHelper.fbInterstitial = new InterstitialAd(activity, AdHelper.prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

        FbInterstitialDismissListener fbListener = new FbInterstitialDismissListener(this);

        AdHelper.fbInterstitial.loadAd(AdHelper.fbInterstitial.buildLoadAdConfig().withAdListener(fbListener).build());
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd) {
        AdHelper.adMobInterstitial = adMobInterstitialAd;
        AdHelper.progressDialog.dismiss();
        AdHelper.adMobInterstitial.show(activity);

        AdHelper.adMobInterstitial.setFullScreenContentCallback(new FullScreenCloseCallback(this));
    }
}
