package com.aldaza.dialervault.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for an AdMob interstitial shown under position 3. It navigates through the
 * intent held by AdMobFbLoadCallback when the show fails or the ad is dismissed.
 */
class FullScreenCloseCallback extends FullScreenContentCallback {

    final AdMobFbLoadCallback loadCallback;

    FullScreenCloseCallback(AdMobFbLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }


    @Override
    public void onAdShowedFullScreenContent() {
        AdHelper.adMobInterstitial = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdHelper.progressDialog.dismiss();

        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdHelper.startActivityIfPresent(loadCallback.activity, loadCallback.intent, loadCallback.requestCode);
    }
}
