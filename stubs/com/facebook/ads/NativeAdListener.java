/*
 * Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): every load
 * reports no fill through the caller's own onError, so the app's flows go on.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
