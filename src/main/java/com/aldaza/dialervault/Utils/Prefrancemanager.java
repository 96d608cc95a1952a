/*
 * Serves as the application object. It keeps the "calculator_vault" SharedPreferences file and one
 * shared editor in static fields, and exposes one static getter or setter per key; every setter
 * commits synchronously. onCreate sets up Mobile Ads, registers itself for activity and process
 * lifecycle events, opens the preferences and may start Background_Service, depending on the sync
 * flags. The static accessors therefore work only after onCreate has run. The class also records
 * the most recently started activity and, whenever the process returns to the foreground, asks the
 * inner AppOpenAdManager to show an app-open ad there.
 */
package com.aldaza.dialervault.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Service.Background_Service;

import java.util.Date;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Prefrancemanager extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    // One editor shared by every setter; it stays null until onCreate assigns it.
    static SharedPreferences.Editor editor;
    // Null until onCreate, so any static getter called before that throws a NullPointerException.
    static SharedPreferences preferences;
    private AppOpenAdManager adManager;
    // The last activity started while no ad was on screen; it is where a foreground ad is shown,
    // and it stays null until the first activity starts.
    private Activity currentActivity;
    // Created lazily by loadAd on the first load; supplies the ad unit id.
    PreferenceStore adConfig;

    public static void setIntruder(boolean status) {
        editor.putBoolean("intruder", status);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here and in every other setter.
        editor.commit();
    }
    public static void setRecordVideo(String status) {
        editor.putString("rvideo", status);
        editor.commit();
    }
    public static void setHistory(String status) {
        editor.putString("history", status);
        editor.commit();
    }
    public static void setAnswer(String status) {
        editor.putString("ans", status);
        editor.commit();
    }
    public static void setPass(boolean status) {
        editor.putBoolean("pass", status);
        editor.commit();
    }
    public static void setPassword(String status) {
        editor.putString("password", status);
        editor.commit();
    }
    public static void setQuestion(int status) {
        editor.putInt("question", status);
        editor.commit();
    }
    public static void setQuestionSet(boolean status) {
        editor.putBoolean("qus", status);
        editor.commit();
    }
    public static void setVerifyFileId(String status) {
        editor.putString("vfid", status);
        editor.commit();
    }
    public static void setVibration(boolean status) {
        editor.putBoolean("vibration", status);
        editor.commit();
    }
    public static void setFingerEnabled(boolean status) {
        editor.putBoolean("is_finger", status);
        editor.commit();
    }

    public static String getCoverImage() {
        // Each string getter returns "" when its key was never written.
        return preferences.getString("cimage", "");
    }
    public static String getFileId() {
        return preferences.getString("fid", "");
    }
    public static String getIntruderFileId() {
        return preferences.getString("ifid", "");
    }
    public static boolean getIntruder() {
        return preferences.getBoolean("intruder", false);
    }
    public static String getRecordVideo() {
        return preferences.getString("rvideo", "");
    }
    public static String getHistory() {
        return preferences.getString("history", "");
    }
    public static String getAnswer() {
        return preferences.getString("ans", "");
    }

    public static boolean getPass() {
        return preferences.getBoolean("pass", false);
    }
    public static String getPassword() {
        return preferences.getString("password", "");
    }
    public static int getQuestion() {
        return preferences.getInt("question", 0);
    }
    public static boolean getSubscription() {
        return preferences.getBoolean("subcription", false);
    }
    public static boolean getSyncOn() {
        return preferences.getBoolean("syncon", false);
    }
    public static boolean getSyncWifi() {
        return preferences.getBoolean("syncwifi", false);
    }
    public static String getVerifyFileId() {
        return preferences.getString("vfid", "");
    }
    public static boolean getFingerEnabled() {
        return preferences.getBoolean("is_finger", false);
    }
    public static boolean getVibration() {
        // Unlike the other boolean flags, vibration defaults to on when it was never set.
        return preferences.getBoolean("vibration", true);
    }

    // The licence expiry, epoch milliseconds as text; "" when none is stored.
    public static String getExpiryTime() {
        return preferences.getString("expiry", "");
    }
    public static void setNotExpired(boolean status) {
        editor.putBoolean("notexpired", status);
        editor.commit();
    }

    // The cast succeeds only when the application object is a Prefrancemanager; otherwise it
    // throws ClassCastException.
    public static Prefrancemanager getInstance(Context context) {
        return (Prefrancemanager) context.getApplicationContext();
    }

    // The start options handed to the SDK that Splash_Act starts: none are set.
    public Bundle getOptions() {
        return new Bundle();
    }

    public static void setCoverImage(String status) {
        editor.putString("cimage", status);
        editor.commit();
    }
    public static void setFileId(String status) {
        editor.putString("fid", status);
        editor.commit();
    }
    public static void setIntruderFileId(String status) {
        editor.putString("ifid", status);
        editor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Registering here is what lets onActivityStarted track currentActivity.
        this.registerActivityLifecycleCallbacks(this);
        // Each process ON_START is delivered to onMoveToForeground through
        // Prefrancemanager_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adManager = new AppOpenAdManager();
        preferences = this.getSharedPreferences("calculator_vault", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Committing an editor with no changes writes nothing new.
        editor.commit();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Background sync runs always, or only on Wi-Fi when that option is set
        if (getSyncOn()) {

            // With syncon on and syncwifi off, the service starts on any network. With both on, it
            // starts only when Wi-Fi is connected or connecting at this moment, since the Wi-Fi
            // state is read just once here.
            if (!getSyncWifi()) {
                Intent intent = new Intent(
                        this,
                        Background_Service.class);
                this.startService(intent);
            } else {
                if (mWifi.isConnectedOrConnecting()) {
                    Intent intent = new Intent(
                            this,
                            Background_Service.class);
                    this.startService(intent);
                }
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Runs each time the app as a whole comes to the foreground, not on every activity change.
        adManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an ad is on screen are not recorded, so the ad is shown over
        // the app screen that was last started.
        if (!adManager.showingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    // Entry point for callers that need to know when the ad flow ends; when no ad is ready, the
    // callback runs at once.
    public void showAppOpenAd(Activity activity, AdCompleteCallback callback) {
        adManager.showAd(activity, callback);
    }

    // Holds at most one loaded ad; loadingAd and showingAd keep loads from overlapping and stop a
    // second show while one ad is up.
    private class AppOpenAdManager {

        private boolean isAdAvailable() {
            // An ad counts as usable only while it is held and was loaded less than four hours
            // ago.
            return appOpenAd != null && wasLoadedWithinHours(4L);
        }

        private AppOpenAd appOpenAd = null;
        private boolean loadingAd = false;
        private boolean showingAd = false;
        /**
         * Epoch milliseconds of the last successful load; 0 means nothing has been loaded yet.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }



        private void loadAd(Context context) {

            // No new request is made while one is in flight or while a fresh ad is already held.
            if (loadingAd || isAdAvailable()) {
                return;
            }

            // The PreferenceStore is created once, on the first load, and kept in the outer field.
            if(adConfig==null) {
                adConfig = new PreferenceStore(context);
            }

            loadingAd = true;
            AdRequest request = new AdRequest.Builder().build();


            // The ad unit id comes from PreferenceStore under AD_OPEN_KEY, falling back to the
            // string resource.
            AppOpenAd.load(context, adConfig.getString(PreferenceStore.AD_OPEN_KEY, context.getString(R.string.AD_UNIT_ID)), request
                    , 1, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load only clears the flag; the next showAd call tries
                            // again.
                            loadingAd = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            loadingAd = false;
                            // This timestamp is the one wasLoadedWithinHours measures against.
                            loadTime = (new Date()).getTime();
                        }


                    });
        }

        /**
         * The foreground path has nothing to resume afterwards, so its callback does nothing.
         */
        private void showAdIfAvailable(Activity activity) {
            showAd(activity, new AdCompleteCallback() {
                @Override
                public void onComplete() {
                }
            });
        }

        private void showAd(Activity activity, AdCompleteCallback callback) {
            if (showingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // When no ad is ready, the caller is released right away, and then a load starts so
            // that a later show can succeed.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                callback.onComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad can't be reused, so it is dropped and a replacement is requested,
                    // both after dismissal and after a failure to show.
                    appOpenAd = null;
                    showingAd = false;
                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    callback.onComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    showingAd = false;
                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    callback.onComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
            // The flag is set before show, so any overlapping call takes the early return above.
            showingAd = true;
            appOpenAd.show(activity);
        }

        private boolean wasLoadedWithinHours(long numHours) {
            // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 4 ×
            // 3,600,000 = 14,400,000, so it is stale.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }

    // Called once the ad flow ends, whether an ad was shown, failed to show or was unavailable.
    public interface AdCompleteCallback {
        void onComplete();
    }
}
