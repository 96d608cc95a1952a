/*
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): every load reports
 * no fill through the caller's own failure callback, so the app's flows go on.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
