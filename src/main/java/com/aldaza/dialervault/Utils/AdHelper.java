/*
 * Chooses, loads and shows banner, native and interstitial ads from AdMob or Facebook, with the
 * network and the ad frequency read as strings from PreferenceStore. Each public entry point
 * creates the shared prefStore on first use and bumps a counter for its ad format. It returns
 * early unless that counter reaches the stored count, then switches on a stored position value: 0
 * turns that ad off, 1 and 2 pick a single network, 3 tries AdMob then Facebook, and any other
 * value tries Facebook then AdMob. Interstitial flows show the shared progressDialog while
 * loading, and once the ad closes or fails they either start the caller's Intent or finish the
 * activity. The static fields are shared with the callback classes in this package, and each new
 * interstitial attempt overwrites them.
 */
package com.aldaza.dialervault.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.aldaza.dialervault.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state: every member is static, so the fields below are process-wide and shared
 * by every activity that calls in.
 */
public class AdHelper {


    /**
     * Set when an AdMob interstitial loads, and cleared on load failure and by the full-screen
     * callbacks' onAdShowedFullScreenContent. The callback classes in this package read it
     * directly.
     */
    static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Holds the banner created by the most recent AdMob branch of showBannerAd. loadAdMobBanner
     * sizes and loads whatever this field holds, so the field must be assigned first.
     */
    static com.google.android.gms.ads.AdView adMobBanner;
    /**
     * Loading dialog for the interstitial flow in progress. Each showInterstitial or
     * showInterstitialOrFinish call that passes the counter check replaces it, and the load, error
     * and full-screen callbacks dismiss this shared instance rather than a dialog of their own.
     */
    static Dialog progressDialog;
    /**
     * Facebook interstitial of the current flow. Listeners call show on this field in onAdLoaded,
     * so the field must still reference the ad those listeners were attached to.
     */
    static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Created by whichever public entry point runs first, using that caller's Activity. The
     * callback classes read AdHelper.prefStore directly and rely on an entry point having set it.
     */
    static PreferenceStore prefStore;


    /**
     * Converts the display width from pixels to density-independent pixels, because the adaptive
     * banner API takes its width in dp. For example, 1080 px at density 2.75 gives 392.7, which
     * the int cast truncates to 392.
     */
    static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getMetrics fills outMetrics with the display's width and density; widthPixels is the
        // full display width, so the banner spans the screen.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // The SDK chooses the banner height for the current orientation, so the returned size
        // applies to the orientation at the time of the call.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Inflates the Facebook native ad layout into the {@link NativeAdLayout}, adds an
     * {@link AdOptionsView} to it and registers the ad views for interaction.
     *
     * @param context               Context
     * @param nativeAd              {@link NativeAd} to be shown.
     * @param nativeAdLayout        {@link NativeAdLayout} object
     */
    private static void inflateFbNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Inflate the ad layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against nativeAdLayout with attachToRoot false gives adView layout params from
        // that parent, while the next line does the actual add.
        View adView = inflater.inflate(R.layout.layout_ad_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is built against nativeAdLayout, the SDK container, and removeAllViews
        // clears whatever the layout file put in the choices container before the view goes in at
        // index 0.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // Each id must exist in layout_ad_fb with a matching view type; otherwise the assignments
        // throw ClassCastException, or the setText calls below throw NullPointerException on a
        // missing view.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action; the text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Loads one Facebook native ad and, on success, inflates it into container through
     * inflateFbNativeAd. Errors are ignored, so a failed load leaves container unchanged. The
     * request is asynchronous, so this method returns before any listener method runs.
     */
    public static void loadFbNative(Activity activity, NativeAdLayout container, boolean canBeContinued) {

        // Lazy creation: the first caller's Activity builds the store, and every later call reuses
        // it, from any activity and in every method of this class.
        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }

        // FB_Native is passed as the default to prefStore.getString for FB_NATIVE_KEY. The same
        // key-plus-resource pattern selects every ad unit ID in this class.
        NativeAd nativeAd = new NativeAd(activity, prefStore.getString(PreferenceStore.FB_NATIVE_KEY, activity.getString(R.string.FB_Native)));


        // Create a native ad listener
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            // Left empty: this variant has no fallback, and loadAdMobNativeWithFallback calls it
            // as its final step, so a failure here ends the chain with nothing shown.
            @Override
            public void onError(Ad ad, AdError adError) {
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // nativeAd is captured from the enclosing call, so each load binds and inflates
                // its own ad object.
                inflateFbNativeAd(activity, nativeAd, container);



            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        // The listener travels inside the load config rather than being set on the ad separately.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Same load as loadFbNative, except that a Facebook error switches to an AdMob native ad in
     * adMobContainer. That AdMob attempt uses loadAdMobNative, which ignores its own failures, so
     * a second failure leaves both containers unfilled.
     */
    public static void loadFbNativeWithFallback(Activity activity, NativeAdLayout container, boolean canBeContined, RelativeLayout adMobContainer) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }

        NativeAd nativeAd = new NativeAd(activity, prefStore.getString(PreferenceStore.FB_NATIVE_KEY, activity.getString(R.string.FB_Native)));


        // Create a native ad listener
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Calls the non-fallback AdMob loader, so the two networks cannot keep retrying
                // each other.
                loadAdMobNative(activity, adMobContainer);
            }


            @Override
            public void onAdLoaded(Ad ad) {
                inflateFbNativeAd(activity, nativeAd, container);


            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Preconditions: adMobBanner must already hold an AdView with its unit ID set, and context
     * must be an Activity, because the cast below throws ClassCastException otherwise. The
     * adaptive size is set before loadAd, since AdMob needs a banner's size before its first
     * request.
     */
    static void loadAdMobBanner(Context context) {
        AdRequest adRequestBanner = new AdRequest.Builder().build();

        com.google.android.gms.ads.AdSize adSize = getAdSize((Activity) context);
        adMobBanner.setAdSize(adSize);
        adMobBanner.loadAd(adRequestBanner);
    }

    /**
     * Requests one AdMob native ad using the AD_NATIVE_KEY unit ID, or the AM_NATIVEID resource as
     * the default, then inflates ad_unified_admob and fills it through populateUnifiedNativeAd.
     * Load failures are ignored, so container keeps its previous contents;
     * loadFbNativeWithFallback depends on this to end its chain.
     */
    public static void loadAdMobNative(Activity activity, RelativeLayout container) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, prefStore.getString(PreferenceStore.AD_NATIVE_KEY, activity.getString(R.string.AM_NATIVEID)));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                // Inflated with a null root, so the view has no parent until
                // populateUnifiedNativeAd attaches it to container.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_admob, null);
                populateUnifiedNativeAd(nativeAd, adView, container);


                // populateUnifiedNativeAd has already added adView to container. Clearing the
                // container first detaches it; otherwise addView would throw IllegalStateException
                // for a child that already has a parent.
                container.removeAllViews();
                container.addView(adView);

            }

        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
            }
        });

        // Built with no settings, so the SDK's default native options apply.
        NativeAdOptions adOpts = new NativeAdOptions.Builder().build();

        builder.withNativeAdOptions(adOpts);
        // The loader is not kept, so nothing here can cancel or repeat this single request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Mirror of loadFbNativeWithFallback: AdMob goes first, and on a load failure a Facebook
     * native ad is loaded into fbContainer through loadFbNative, which ignores its own errors.
     */
    public static void loadAdMobNativeWithFallback(Activity activity, RelativeLayout adMobContainer, NativeAdLayout fbContainer) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, prefStore.getString(PreferenceStore.AD_NATIVE_KEY, activity.getString(R.string.AM_NATIVEID)));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_admob, null);
                populateUnifiedNativeAd(nativeAd, adView, adMobContainer);


                // Same detach-and-re-add as in loadAdMobNative; without removeAllViews, adding the
                // already-parented adView would throw.
                adMobContainer.removeAllViews();
                adMobContainer.addView(adView);

            }

        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Runs on the AdMob failure callback, and only one Facebook attempt follows, with
                // no further fallback.
                loadFbNative(activity, fbContainer, false);
            }
        });

        NativeAdOptions adOpts = new NativeAdOptions.Builder().build();

        builder.withNativeAdOptions(adOpts);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view of the inflated layout with the NativeAdView, fills the assets the
     * ad supplies and hides the ones it lacks. It then binds the ad and leaves adView as the only
     * child of container. Every id looked up must exist in ad_unified_admob, with a view type that
     * matches the casts below: TextView, Button, ImageView or RatingBar.
     */
    public static void populateUnifiedNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, RelativeLayout container) {
        // The media view is registered before setNativeAd, so the SDK can render the ad's main
        // image or video into it when the ad is bound.
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));

        TextView headline = adView.findViewById(R.id.ad_headline);

        headline.setText(nativeAd.getHeadline());

        adView.setHeadlineView(headline);
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView((Button) adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Set other ad assets.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            // GONE here, unlike the INVISIBLE used for the other missing assets, so the layout
            // gives up the icon's space instead of leaving a blank area.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // The rating is a Double and is narrowed to float for RatingBar; a null rating hides the
        // bar but keeps its space.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Runs after every asset view is registered and filled; this ties the ad to the view so
        // that impressions and clicks are tracked against it.
        adView.setNativeAd(nativeAd);


        // Replaces anything already in container, so each call leaves exactly one ad view there.
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Shows a banner only on every Nth call, where N is the stored banner count ("1" by default,
     * so every call). The stored position picks the network: 0 hides the placeholder, 1 is AdMob
     * at adaptive width, 2 is Facebook, 3 is AdMob at AdSize.SMART_BANNER with Facebook on
     * failure, and anything else is Facebook with AdMob on failure.
     */
    public static void showBannerAd(Activity activity, LinearLayout adContainer, LinearLayout placeHolderLayout) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }


        // Worked example with a stored count of "3": the counter goes from 0 to 1 and from 1 to 2
        // with early returns, and on the third call it reaches 3, is reset to 0, and a banner is
        // shown. A count of "1" shows a banner on every call.
        prefStore.setBannerCounter(prefStore.getBannerCounter(0) + 1);

        // Integer.valueOf throws NumberFormatException if the stored string is not a number. A
        // count of "0" or a negative value is never matched, because the counter is already 1
        // after the first increment, so no banner is shown.
        String bannerCounter = prefStore.getString(PreferenceStore.BANNER_COUNT_KEY, "1");

        if(prefStore.getBannerCounter(0) == Integer.valueOf(bannerCounter))
        {
            prefStore.setBannerCounter(0);
        }
        else
        {
            return;
        }


        // Defaults to "1", so when no position is stored, the adaptive AdMob banner is used.
        String bannerPosition = prefStore.getString(PreferenceStore.BANNER_POSITION_KEY, "1");

        if(Integer.parseInt(bannerPosition) == 0)
        {
            // Hides the placeholder only; adContainer is left untouched and no request is made.
            placeHolderLayout.setVisibility(View.GONE);
        }
        else if(Integer.parseInt(bannerPosition) == 1)
        {
            // A new AdView is created on each call and stored in the shared field, because
            // loadAdMobBanner reads it from there.
            adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(prefStore.getString(PreferenceStore.AD_BANNER_KEY, activity.getString(R.string.AM_BANNERID)));
            adContainer.addView(adMobBanner);
            loadAdMobBanner(activity);
        }
        else if(Integer.parseInt(bannerPosition) == 2)
        {
            // Instantiate an AdView object.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, prefStore.getString(PreferenceStore.FB_BANNER_KEY, activity.getString(R.string.FB_Banner)), AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Create a load listener
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                // Every method of this listener is empty, so a failed Facebook banner leaves its
                // empty AdView in adContainer with no fallback.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            };

            // Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        }

        else if(Integer.parseInt(bannerPosition) == 3)
        {
            // This branch sets the fixed SMART_BANNER size itself instead of the adaptive width,
            // so it does not go through loadAdMobBanner.
            adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(prefStore.getString(PreferenceStore.AD_BANNER_KEY, activity.getString(R.string.AM_BANNERID)));
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adContainer.addView(adMobBanner);

            AdRequest adRequestBanner = new AdRequest.Builder().build();

            adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                }

                // On an AdMob failure, a Facebook banner is appended after the AdMob view, which
                // stays in adContainer. The Facebook banner is loaded without a listener, so its
                // own failure ends the chain.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, prefStore.getString(PreferenceStore.FB_BANNER_KEY, activity.getString(R.string.FB_Banner)), AdSize.BANNER_HEIGHT_50);

                    // Add the ad view to your activity layout
                    adContainer.addView(adView);

                    adView.loadAd();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            adMobBanner.loadAd(adRequestBanner);
        }
        else
        {
            // Instantiate an AdView object.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, prefStore.getString(PreferenceStore.FB_BANNER_KEY, activity.getString(R.string.FB_Banner)), AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Create a load listener
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                // On a Facebook error, the same path as position 1 runs and appends an adaptive
                // AdMob banner after the Facebook view. That AdMob banner has no listener, so a
                // second failure ends the chain.
                @Override
                public void onError(Ad ad, AdError adError) {
                    adMobBanner = new com.google.android.gms.ads.AdView(activity);
                    adMobBanner.setAdUnitId(prefStore.getString(PreferenceStore.AD_BANNER_KEY, activity.getString(R.string.AM_BANNERID)));
                    adContainer.addView(adMobBanner);
                    loadAdMobBanner(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            };

            // Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        }
    }

    /**
     * On every Nth call, where N is INTERSTITIAL_COUNT_KEY (default "1"), shows a loading dialog
     * and an interstitial chosen by INTERSTITIAL_POSITION_KEY (default "1"); on other calls it
     * navigates immediately. Navigating means calling startActivityIfPresent with intent and
     * requestCode. Every branch, including each network's error paths and the close of a shown ad,
     * ends in that call, so with a null intent nothing is started.
     */
    public static void showInterstitial(Activity activity, Intent intent, int requestCode) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }

        // This counter and count are shared with showInterstitialOrFinish, so calls to either
        // method advance the same sequence. With a count of "2", for example, one call to each
        // method shows a single ad.
        prefStore.setCounter(prefStore.getCounter(0) + 1);

        String interstitialCounter = prefStore.getString(PreferenceStore.INTERSTITIAL_COUNT_KEY, "1");

        if(prefStore.getCounter(0) == Integer.valueOf(interstitialCounter))
        {
            prefStore.setCounter(0);
        }
        else
        {
            startActivityIfPresent(activity, intent, requestCode);
            return;
        }

        // A fresh non-cancelable dialog replaces the shared one on each ad attempt, and the
        // callbacks dismiss it once the load settles; back cannot close it in the meantime.
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        TextView textView = progressDialog.findViewById(R.id.progress_tv);
        textView.setText(activity.getString(R.string.showing_ad));
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textView.setTextSize(15);
        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
        progressDialog.show();

        String interstitialPosition = prefStore.getString(PreferenceStore.INTERSTITIAL_POSITION_KEY, "1");

        // Position 0 still shows the dialog briefly before dismissing it, because the dialog is
        // created before the position is read.
        if(Integer.parseInt(interstitialPosition) == 0)
        {
            progressDialog.dismiss();

            startActivityIfPresent(activity, intent, requestCode);
        }
        else if(Integer.parseInt(interstitialPosition) == 1)
        {
            //load ad
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            // Storing the ad, navigating, and clearing adMobInterstitial happen in
            // AdMobLoadCallback and in the FullScreenCallback it attaches.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                    prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                    interstitialAdRequest,
                    new AdMobLoadCallback(activity, intent, requestCode));

        }
        else if(Integer.parseInt(interstitialPosition) == 2)
        {
            // First instantiate an fb interstitial ad object
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                // No dismiss is needed here, because onAdLoaded already dismissed the dialog
                // before calling show.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    startActivityIfPresent(activity, intent, requestCode);


                }

                // A load error dismisses the dialog and navigates; no other network is tried under
                // position 2.
                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();

                    startActivityIfPresent(activity, intent, requestCode);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Dismissing the dialog before show means it is gone when the interstitial
                    // closes.
                    progressDialog.dismiss();
                    fbInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // The listener shows fbInterstitial in onAdLoaded, so the field must still hold this
            // instance until then; a second showInterstitial call would replace it.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
        else if(Integer.parseInt(interstitialPosition) == 3)
        {
            //facebook backup for admob interstitial
            AdRequest adRequestBanner = new AdRequest.Builder().build();

            // AdMob goes first, and AdMobFbLoadCallback loads a Facebook interstitial only if this
            // request fails.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                    prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                    adRequestBanner,
                    new AdMobFbLoadCallback(activity, intent, requestCode));
        }
        else
        {
            // First instantiate an fb interstitial ad object
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new FbInterstitialFallbackListener(activity, intent, requestCode);

            // Facebook goes first; on a Facebook error, FbInterstitialFallbackListener requests
            // AdMob through AdMobFallbackCallback.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }




    }

    /**
     * Uses the same counter, dialog and position logic as showInterstitial, but every outcome ends
     * in activity.finish() instead of starting an intent. All of its callbacks are inline
     * anonymous classes rather than the package's callback classes. On calls that skip the ad, the
     * activity finishes immediately.
     */
    public static void showInterstitialOrFinish(Activity activity) {

        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }

        // Same counter as showInterstitial, so the two methods interleave in a single count.
        prefStore.setCounter(prefStore.getCounter(0) + 1);

        String interstitialCounter = prefStore.getString(PreferenceStore.INTERSTITIAL_COUNT_KEY, "1");

        if(prefStore.getCounter(0) == Integer.valueOf(interstitialCounter))
        {
            prefStore.setCounter(0);
        }
        else
        {
            activity.finish();
            return;
        }

        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        TextView textView = progressDialog.findViewById(R.id.progress_tv);
        textView.setText(activity.getString(R.string.showing_ad));
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        textView.setTextSize(15);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
        progressDialog.show();

        String interstitialPosition = prefStore.getString(PreferenceStore.INTERSTITIAL_POSITION_KEY, "1");

        if(Integer.parseInt(interstitialPosition) == 0)
        {
            progressDialog.dismiss();

            activity.finish();
        }
        else if(Integer.parseInt(interstitialPosition) == 1)
        {
            //load ad
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();

            // Inline counterpart of AdMobLoadCallback and FullScreenCallback that finishes the
            // activity where those classes navigate.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                    prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                    interstitialAdRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            adMobInterstitial = null;
                            progressDialog.dismiss();

                            activity.finish();
                        }

                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd) {
                            adMobInterstitial = adMobInterstitialAd;
                            progressDialog.dismiss();
                            adMobInterstitial.show(activity);

                            // In this callback, onAdDismissedFullScreenContent finishes the
                            // activity and onAdShowedFullScreenContent clears the static
                            // reference. A failed show also dismisses the dialog and finishes.
                            adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    adMobInterstitial = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                                    progressDialog.dismiss();
                                    activity.finish();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    activity.finish();
                                }

                            });
                        }
                    });

        }
        else if(Integer.parseInt(interstitialPosition) == 2)
        {
            // First instantiate an fb interstitial ad object
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback


                    activity.finish();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();


                    activity.finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog.dismiss();
                    fbInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Facebook only: a load error dismisses the dialog and finishes, with no AdMob
            // attempt.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
        else if(Integer.parseInt(interstitialPosition) == 3)
        {
            //facebook backup for admob interstitial
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();

            // Inline counterpart of AdMobFbLoadCallback, finishing the activity instead of
            // navigating.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                    prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                    interstitialAdRequest,
                    new InterstitialAdLoadCallback() {
                        // On an AdMob failure, a Facebook interstitial takes over fbInterstitial;
                        // the dialog stays up until that listener's onError or onAdLoaded
                        // dismisses it.
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            adMobInterstitial = null;

                            // First instantiate an fb interstitial ad object
                            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

                            // Create listeners for the Interstitial Ad
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial displayed callback
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Interstitial dismissed callback
                                    activity.finish();
                                }

                                @Override
                                public void onError(Ad ad, AdError fbAdError) {
                                    progressDialog.dismiss();
                                    activity.finish();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    progressDialog.dismiss();
                                    fbInterstitial.show();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            };

                            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                        }

                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd) {
                            adMobInterstitial = adMobInterstitialAd;
                            progressDialog.dismiss();
                            adMobInterstitial.show(activity);

                            adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    adMobInterstitial = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                                    progressDialog.dismiss();
                                    activity.finish();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    activity.finish();
                                }

                            });
                        }
                    });


        }
        else
        {
            // First instantiate an fb interstitial ad object
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, prefStore.getString(PreferenceStore.FB_INTERSTITIAL_KEY, activity.getString(R.string.FB_Interstitial)));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback


                    activity.finish();

                }

                // A Facebook error starts an AdMob request, and the dialog remains until the AdMob
                // callback dismisses it. An AdMob failure is the last step and finishes the
                // activity.
                @Override
                public void onError(Ad ad, AdError adError) {




                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();

                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                            prefStore.getString(PreferenceStore.AD_INTERSTITIAL_KEY, activity.getString(R.string.AM_INTERSTITIALID)),
                            interstitialAdRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Handle the error
                                    adMobInterstitial = null;
                                    progressDialog.dismiss();

                                    activity.finish();
                                }

                                @Override
                                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd) {
                                    adMobInterstitial = adMobInterstitialAd;
                                    progressDialog.dismiss();
                                    adMobInterstitial.show(activity);

                                    adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                            adMobInterstitial = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                                            progressDialog.dismiss();
                                            activity.finish();
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            activity.finish();
                                        }

                                    });
                                }
                            });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog.dismiss();
                    fbInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Facebook goes first, with the inline AdMob fallback in onError, as the counterpart
            // of FbInterstitialFallbackListener.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


        }
    }


    /**
     * On the Nth call, where N is NATIVE_COUNT_KEY (default "1"), loads a native ad chosen by
     * NATIVE_POSITION_KEY. Position 0 hides placeholderLayout, 1 loads AdMob into container, 2
     * loads Facebook into fbContainer, 3 tries AdMob then Facebook, and any other value tries
     * Facebook then AdMob.
     */
    public static void showNativeAd(Activity activity, RelativeLayout container, NativeAdLayout fbContainer, LinearLayout placeholderLayout)
    {
        if(prefStore == null)
        {
            prefStore = new PreferenceStore(activity);
        }


        // Uses its own native counter, separate from the banner and interstitial counters, so each
        // ad format counts only its own calls.
        prefStore.setNativeCounter(prefStore.getNativeCounter(0) + 1);

        String nativeCounter = prefStore.getString(PreferenceStore.NATIVE_COUNT_KEY, "1");

        if(prefStore.getNativeCounter(0) == Integer.valueOf(nativeCounter))
        {
            prefStore.setNativeCounter(0);
        }
        else
        {
            return;
        }


        // Defaults to "3", unlike the banner and interstitial positions, so when nothing is
        // stored, AdMob is tried first with Facebook as the fallback.
        String nativeAdPosition  = prefStore.getString(PreferenceStore.NATIVE_POSITION_KEY, "3");

        if(Integer.parseInt(nativeAdPosition) == 0)
        {
            placeholderLayout.setVisibility(View.GONE);
        }
        else if(Integer.parseInt(nativeAdPosition) == 1)
        {
            loadAdMobNative(activity, container);
        }
        else if(Integer.parseInt(nativeAdPosition) == 2)
        {
            loadFbNative(activity, fbContainer, false);
        }
        else if(Integer.parseInt(nativeAdPosition) == 3)
        {
            loadAdMobNativeWithFallback(activity, container, fbContainer);
        }
        else
        {
            //Facebook native with fallback to admob
            loadFbNativeWithFallback(activity, fbContainer, false, container);
        }

    }


    /**
     * The single navigation point for every interstitial callback in showInterstitial's flows.
     * With a null intent nothing starts; otherwise the result returns to the caller's
     * onActivityResult under requestCode.
     */
    static void startActivityIfPresent(Activity activity, Intent intent, int requestCode)
    {
        if(intent != null)
        {
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
