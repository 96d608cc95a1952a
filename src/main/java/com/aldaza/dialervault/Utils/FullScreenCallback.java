/*
 * Full-screen callback for the AdMob-only interstitial of position 1, reading activity, intent and
 * requestCode from its AdMobLoadCallback. A dismissed ad and a failed show both lead to
 * navigation.
 */
package com.aldaza.dialervault.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {

    final AdMobLoadCallback loadCallback;

    FullScreenCallback(AdMobLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {

        AdHelper.adMobInterstitial = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Dismissing a dialog that onAdLoaded already dismissed has no effect, so this call is
        // harmless on the usual path.
        AdHelper.progressDialog.dismiss();

        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);
    }
}
