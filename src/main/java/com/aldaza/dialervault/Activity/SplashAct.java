/*
 * Shows a full-screen splash, then, unless StoragePaths reports an active VPN, takes a link string
 * from the native library, stores it, and half a second later fetches a JSON config from it with
 * Volley. A parsed response is saved to PreferenceStore. Ad unit IDs from string resources and
 * fixed counts and positions are saved alongside it, and these stored values choose the exit: a
 * 5-second countdown ending in an app-open ad, an interstitial through AdHelper, or a direct start
 * of Calculator_Act. A request error opens the calculator directly, and with a VPN active only a
 * toast appears.
 */
package com.aldaza.dialervault.Activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.AppInfo;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class SplashAct extends AppCompatActivity {

    // Used to load the 'native-lib' library when the class is loaded.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public static native String Jniint();

    /**
     * Holds the parsed response and stays null until one arrives.
     */
    AppInfo remoteConfig;
    /**
     * Created in onCreate before anything reads it, since both fetchConfig and the response
     * listener use it.
     */
    PreferenceStore prefs;
    /**
     * Seconds left in the countdown; onTick rounds it up and onFinish sets it to 0.
     */
    private long secondsLeft;

    private ImageView splashIcon;
    private TextView  splashName;

    private void startCountdown(long seconds) {
        // Ticks once per second for seconds * 1000 ms, so with 5 the timer runs five seconds.
        new CountDownTimer(seconds * 1000L, 1000) {
            // Integer division plus one rounds up: with 3500 ms left, this gives 3 + 1 = 4.
            @Override public void onTick(long ms) { secondsLeft = ms / 1000 + 1; }
            @Override public void onFinish() {
                secondsLeft = 0;
                Application app = getApplication();
                // The app-open ad path is taken only when the Application object is a
                // Prefrancemanager, and the calculator then opens from the ad's completion
                // callback rather than right away.
                if (app instanceof Prefrancemanager) {
                    ((Prefrancemanager) app).showAppOpenAd(
                        SplashAct.this,
                        new Prefrancemanager.AdCompleteCallback() {
                            @Override
                            public void onComplete() { openCalculator(); }
                        });
                } else {
                    // Otherwise the interstitial path through AdHelper is used.
                    openCalculatorAfterAd();
                }
            }
        }.start();
    }

    public void fetchConfig() {
        // Checked again here because fetchConfig is public and runs after the 500 ms delay; with a
        // VPN active, no request is queued and only the toast shows.
        if (!StoragePaths.isVpnActive()) {
            // The URL is the link that onCreate stored with setLink from the native string.
            String url = prefs.getLink("null");

            // A new request queue is made on each call; Volley delivers both listeners on the main
            // thread, so they can start activities directly.
            com.android.volley.toolbox.Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Anything caught below is printed, and the calculator opens as
                                // on a failed request.
                                remoteConfig = new Gson().fromJson(response.toString(), AppInfo.class);

                                // Save to preferences
                                prefs.putString(PreferenceStore.VERSION_KEY, remoteConfig.getVersion());
                                // The getter keeps its own spelling, getTocken.
                                prefs.putString(PreferenceStore.TOKEN_KEY, remoteConfig.getTocken());
                                prefs.putString(PreferenceStore.RATING_KEY, remoteConfig.getRating());
                                prefs.putString(PreferenceStore.DESCRIPTION_KEY, remoteConfig.getDescription());

                                prefs.putString(PreferenceStore.AD_BANNER_KEY, getString(R.string.AM_BANNERID));
                                prefs.putString(PreferenceStore.AD_NATIVE_KEY, getString(R.string.AM_NATIVEID));
                                prefs.putString(PreferenceStore.AD_INTERSTITIAL_KEY, getString(R.string.AM_INTERSTITIALID));
                                prefs.putString(PreferenceStore.AD_OPEN_KEY, getString(R.string.AD_UNIT_ID));
                                // These four store each ad unit ID under a key equal to the ID
                                // itself, next to the named keys above.
                                prefs.putString(getString(R.string.AM_BANNERID), getString(R.string.AM_BANNERID));
                                prefs.putString(getString(R.string.AM_NATIVEID), getString(R.string.AM_NATIVEID));
                                prefs.putString(getString(R.string.AM_INTERSTITIALID), getString(R.string.AM_INTERSTITIALID));
                                prefs.putString(getString(R.string.AD_UNIT_ID), getString(R.string.AD_UNIT_ID));

                                prefs.putString(PreferenceStore.FB_BANNER_KEY, getString(R.string.FB_Banner));
                                prefs.putString(PreferenceStore.FB_NATIVE_KEY, getString(R.string.FB_Native));
                                prefs.putString(PreferenceStore.FB_INTERSTITIAL_KEY, getString(R.string.FB_Interstitial));

                                // Counts and positions are fixed strings here rather than values
                                // taken from the response.
                                prefs.putString(PreferenceStore.BANNER_COUNT_KEY, "1");
                                prefs.putString(PreferenceStore.NATIVE_COUNT_KEY, "1");
                                prefs.putString(PreferenceStore.INTERSTITIAL_COUNT_KEY, "1");
                                prefs.putString(PreferenceStore.BANNER_POSITION_KEY, "1");
                                prefs.putString(PreferenceStore.NATIVE_POSITION_KEY, "1");
                                prefs.putString(PreferenceStore.INTERSTITIAL_POSITION_KEY, "1");

                                // Decide how to leave the splash screen
                                if (prefs.getString(PreferenceStore.RATING_KEY, "yes").equals("yes")) {
                                    // Reached only when the stored rating reads "yes", which is
                                    // also the default. A position of "1" or "3" starts the
                                    // 5-second countdown, and any other value goes to the
                                    // interstitial path. A rating other than "yes" skips ads and
                                    // opens the calculator.
                                    if(prefs.getString(PreferenceStore.INTERSTITIAL_POSITION_KEY, "1").equals("1") || prefs.getString(PreferenceStore.INTERSTITIAL_POSITION_KEY, "3").equals("3")){
                                        startCountdown(5);
                                    }else {
                                        openCalculatorAfterAd();
                                    }
                                } else {
                                    openCalculator();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                openCalculator();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network or HTTP failure reported by Volley skips ads and opens the
                            // calculator directly.
                            openCalculator();
                        }
                    }
            ));
        } else {
            // Only a toast is shown; the splash stays on screen and nothing is launched.
            Toast.makeText(SplashAct.this, "Data Not Found. Please Close Your VPN !!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the calculator with no ad and leaves this activity unfinished.
     */
    public void openCalculator() {
        Intent intent = new Intent(this, Calculator_Act.class);
        // Both openers pass type 0 to Calculator_Act.
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /** Opens the calculator through AdHelper. */
    public void openCalculatorAfterAd() {
        Intent intent = new Intent(this, Calculator_Act.class);
        intent.putExtra("type", 0);
        launchWithAd(intent);
    }

    /**
     * Hands the intent to AdHelper with 0 as the third argument; the launch itself happens there.
     */
    void launchWithAd(final Intent intent) {
        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Must come before the VPN branch because both setLink and fetchConfig use it.
        prefs = new PreferenceStore(this);
        splashIcon = findViewById(R.id.splash_icon);
        splashName = findViewById(R.id.splash_name);

        if (!StoragePaths.isVpnActive()) {
            // The native string is not read here, only stored.
            String stringFromJNI = Jniint();
            prefs.setLink(stringFromJNI);

            // The Handler is bound to the looper of the thread running onCreate, so fetchConfig
            // runs there 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchConfig();
                }
            }, 500);
        } else {
            Toast.makeText(SplashAct.this, "Data Not Found. Please Close Your VPN !!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only focus gains reach the superclass; focus loss is not forwarded.
        if (hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

}
