/*
 * Shows an app-open ad whenever the whole process returns to the foreground. The constructor
 * subscribes to two sources: the process lifecycle supplies ON_START, through
 * AppOpenManager_LifecycleAdapter, which triggers showAdIfAvailable, and the per-activity
 * callbacks track which activity the ad can be shown over. An ad is shown only if one is loaded,
 * is under four hours old and no other ad is showing. If not, a load is started instead, so the
 * first foregrounding usually only loads. Dismissing an ad clears it and immediately loads the
 * next one.
 */
package com.aldaza.dialervault.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.aldaza.dialervault.R;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


	/**
	 * Static, so the showing state is shared by every instance. Set only when the ad has actually
	 * appeared, and cleared on dismissal.
	 */
	private static boolean isShowingAd = false;
	PreferenceStore settings;

	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private Activity currentActivity;

	private Context appContext;

	private final Prefrancemanager prefManager;

	/**
	 * Epoch milliseconds of the last successful load. The starting 0 only matters together with a
	 * null appOpenAd, which already makes isAdAvailable false.
	 */
	private long loadTime = 0;

	/**
	 * prefManager serves both as the source of the application context and as the object that
	 * receives activity lifecycle registration.
	 */
	public AppOpenManager(Prefrancemanager prefManager) {
		appContext = prefManager.getApplicationContext();
		this.prefManager = prefManager;
		this.prefManager.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		settings = new PreferenceStore(appContext);
	}

	/**
	 * Request an ad
	 */
	public void loadAd() {
		// Do not load ad if there is an unused ad loaded within the last four hours.
		if (isAdAvailable()) {
			return;
		}

		// A failed load leaves appOpenAd unchanged, so if no ad was held, the next ON_START tries
		// again.
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						AppOpenManager.this.appOpenAd = ad;
						AppOpenManager.this.loadTime = (new Date()).getTime();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}
				};
		AdRequest request = createAdRequest();
		// Uses the unit ID that Splash_Act stored, or the AD_UNIT_ID resource when nothing has
		// been stored yet.
		AppOpenAd.load(
				prefManager, settings.getString(PreferenceStore.AD_OPEN_KEY, appContext.getString(R.string.AD_UNIT_ID)), request,
				1,
				loadCallback);
	}

	private AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	public boolean isAdAvailable() {
		return appOpenAd != null && isLoadedWithinHours(4);
	}

	private boolean isLoadedWithinHours(long hours) {
		// 3600000 ms is one hour. For example, hours = 4 gives a 14,400,000 ms window, so an ad
		// loaded 14,400,001 ms ago counts as stale.
		return (new Date()).getTime() - this.loadTime < hours * 3600000L;
	}

	public void showAdIfAvailable() {

		// A stale or missing ad starts a replacement load, and this call returns without showing
		// anything.
		if (isShowingAd || !isAdAvailable()) {
			Log.d("AppOpenManager", "Can not show ad.");
			loadAd();
			return;
		}

		Log.d("AppOpenManager", "Will show ad.");

		FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {

					@Override
					public void onAdDismissedFullScreenContent() {
						// Clearing the reference before loadAd is required; otherwise
						// isAdAvailable would still see the used ad and skip the load.
						appOpenAd = null;
						isShowingAd = false;
						loadAd();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
					}

					@Override
					public void onAdShowedFullScreenContent() {
						isShowingAd = true;
					}
				};

		appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
		appOpenAd.show(currentActivity);
	}

	/**
	 * Fires when the app as a whole comes to the foreground, not on every activity start.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {

		showAdIfAvailable();
		Log.d("AppOpenManager", "onStart");
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Both started and resumed update the target, so the ad is shown over the foreground
		// activity.
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Any destroyed activity clears the reference, even one that was not the current activity.
		currentActivity = null;
	}
}
