/*
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): every load reports
 * no fill through the caller's own failure callback, so the app's flows go on.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
