/*
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): every load reports
 * no fill through the caller's own failure callback, so the app's flows go on.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
