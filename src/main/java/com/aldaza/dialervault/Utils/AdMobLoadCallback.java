/*
 * Load callback for interstitial position 1 in AdHelper.showInterstitial, which uses AdMob only. A
 * failure dismisses the shared dialog and navigates at once; a success stores and shows the ad and
 * hands navigation to FullScreenCallback, which reads this object's fields.
 */
package com.aldaza.dialervault.Utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdMobLoadCallback extends InterstitialAdLoadCallback {

    final Activity activity;
    final Intent intent;
    final int requestCode;

    AdMobLoadCallback(Activity activity, Intent intent, int requestCode) {
        super();
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error
        AdHelper.adMobInterstitial = null;
        AdHelper.progressDialog.dismiss();

        // No other network is tried, and with a null intent nothing starts.
        AdHelper.startActivityIfPresent(activity, intent, requestCode);
    }

    @Override
    public void onAdLoaded(InterstitialAd adMobInterstitialAd) {
        AdHelper.adMobInterstitial = adMobInterstitialAd;
        AdHelper.progressDialog.dismiss();
        AdHelper.adMobInterstitial.show(activity);

        AdHelper.adMobInterstitial.setFullScreenContentCallback(new FullScreenCallback(this));
    }
}
