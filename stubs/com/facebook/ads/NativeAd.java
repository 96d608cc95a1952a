/*
 * Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): every load
 * reports no fill through the caller's own onError, so the app's flows go on.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Loads never fill, so the ad texts stay empty. */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Ignores every view it is given, while the SDK binds them for clicks and impression logging.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }
}
