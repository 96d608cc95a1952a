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

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.v.a_2;
import com.aldaza.dialervault.R;

import java.util.Date;

/**
 * Shows a cached appOpenAd each time the whole process comes to the foreground, and tracks the
 * current activity through the activity callbacks.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


	/**
	 * Static, so the showing state is shared by every instance.
	 */
	private static boolean isShowingAd = false;
	SettingsStore settings;

	private a_2 appOpenAd = null;
	private a_2.a_3 loadCallback;
	private Activity currentActivity;

	private Context appContext;

	private final Prefrancemanager prefManager;

	/**
	 * Stays 0 until the first load. isAdAvailable also requires a non-null appOpenAd, so this
	 * default alone never counts as fresh.
	 */
	private long loadTime = 0;

	public AppOpenManager(Prefrancemanager prefManager) {
		appContext = prefManager.getApplicationContext();
		this.prefManager = prefManager;
		this.prefManager.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		settings = new SettingsStore(appContext);
	}

	/**
	 * Request an ad
	 */
	public void loadAd() {
		// Do not load ad if there is an unused ad loaded within the last four hours.
		if (isAdAvailable()) {
			return;
		}

		// Each load installs a new callback. A newly arrived ad replaces the stored one and
		// restarts the freshness clock.
		loadCallback =
				new a_2.a_3() {
					@Override
					public void b(a_2 ad) {
						AppOpenManager.this.appOpenAd = ad;
						AppOpenManager.this.loadTime = (new Date()).getTime();
					}

					@Override
					public void a(m loadAdError) {
					}
				};
		f_2 request = createAdRequest();
		// The ad unit ID comes from stored settings, falling back to the bundled resource when
		// nothing has been saved.
		a_2.a(
				prefManager, settings.get(SettingsStore.AD_UNIT_ID, appContext.getString(R.string.AD_UNIT_ID)), request,
				1,
				loadCallback);
	}

	private f_2 createAdRequest() {
		return new f_2.a_2().c();
	}

	public boolean isAdAvailable() {
		return appOpenAd != null && isLoadedWithinHours(4);
	}

	private boolean isLoadedWithinHours(long hours) {
		// For example, hours = 4 gives 14,400,000 ms. An ad loaded that long ago or longer counts
		// as stale.
		return (new Date()).getTime() - this.loadTime < hours * 3600000L;
	}

	public void showAdIfAvailable() {

		// When nothing can be shown, a load is started so that a later foreground start may have
		// an ad.
		if (isShowingAd || !isAdAvailable()) {
			Log.d("AppOpenManager", "Can not show ad.");
			loadAd();
			return;
		}

		Log.d("AppOpenManager", "Will show ad.");

		l fullScreenContentCallback =
				new l() {

					@Override
					public void a() {
						// The shown ad is dropped so it is never shown twice, and a replacement is
						// requested.
						appOpenAd = null;
						isShowingAd = false;
						loadAd();
					}

					@Override
					public void b(com.google.android.gms.ads.a_2 adError) {
					}

					@Override
					public void d() {
						isShowingAd = true;
					}
				};

		appOpenAd.b(fullScreenContentCallback);
		appOpenAd.c(currentActivity);
	}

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
		// This clears the reference on any destroy, even when a different activity is the current
		// one.
		currentActivity = null;
	}
}
