/*
 * Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): every load
 * reports no fill through the caller's own onError, so the app's flows go on.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
