/*
 * Shows a full-screen splash screen, refreshes a stored expiry flag, then fetches an AppInfo
 * configuration over Retrofit and copies its fields into PreferenceStore. Every completed path (a
 * response with a body, a response without one, a network failure or an exception while starting
 * the request) ends by waiting 2000 ms and replacing this screen with Calculator_Act, passing
 * extra "type" = 0. The one exception is an error thrown while copying a received body, which is
 * only logged. startWithDefaults is the shared fallback: it writes values from string resources
 * instead of the server's, so later screens always find the same keys filled.
 */
package com.aldaza.dialervault.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.ApiClient;
import com.aldaza.dialervault.Utils.AppConstants;
import com.aldaza.dialervault.Utils.ConfigService;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.aldaza.dialervault.Utils.AppInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Act extends AppCompatActivity {

    private ImageView splashIcon;
    private TextView splashName;
    /**
     * Written by both the response path and startWithDefaults. AppOpenManager reads AD_OPEN_KEY
     * from its own PreferenceStore, so the open-ad unit it loads depends on what was stored here.
     */
    PreferenceStore settings;
    StringBuilder baseUrl;
    StringBuilder shareText = new StringBuilder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        settings = new PreferenceStore(this);

        splashIcon = findViewById(R.id.splash_icon);
        splashName = findViewById(R.id.splash_name);
        // The request root is AppConstants.BASE_URL followed by the app_namme string resource. It
        // must be fully built before loadRemoteConfig reads it.
        baseUrl = new StringBuilder();
        baseUrl.append(AppConstants.BASE_URL);
        shareText.append(getString(R.string.link));
        baseUrl.append(getString(R.string.app_namme));
        shareText.append(getString(R.string.app_name));
        i.b.a.a.i_2.a(Splash_Act.this, Prefrancemanager.getInstance(this).getOptions()).b();
        // An empty stored expiry leaves the flag untouched. Otherwise the value must parse as a
        // long, because this parse runs outside the try below. Example: a stored 1000 with a
        // current time of 2000 sets the not-expired flag to false.
        if (!Prefrancemanager.getExpiryTime().equals("")) {
            if (System.currentTimeMillis() > Long.parseLong(Prefrancemanager.getExpiryTime()))
                Prefrancemanager.setNotExpired(false);
            else
                Prefrancemanager.setNotExpired(true);
        }
        // Only exceptions thrown while building or enqueuing the request reach this catch. Network
        // and response failures arrive through the callback, which goes on with the defaults too.
        try {
            loadRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
            startWithDefaults();
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super is only called when the window gains focus, so focus-loss events never reach the
        // base class.
        if (hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Asynchronous: enqueue returns at once, and the outcome arrives in onResponse or onFailure.
     * On Android, Retrofit delivers these callbacks on the main thread, so the Handler and Toast
     * calls inside them run there.
     */
    public void loadRemoteConfig() {
        ConfigService configService = ApiClient.getClient(baseUrl.toString()).create(ConfigService.class);
        Call<AppInfo> call = configService.fetchConfig();
        call.enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> responseCall, Response<AppInfo> response) {
                // A response without a body, such as an HTTP error status, is handled the same way
                // as a network failure.
                if (response.body() != null) {
                    try {
                        settings.putString(PreferenceStore.VERSION_KEY, response.body().getVersion());
                        settings.putString(PreferenceStore.TOKEN_KEY, response.body().getTocken());
                        settings.putString(PreferenceStore.RATING_KEY, response.body().getRating());
                        settings.putString(PreferenceStore.DESCRIPTION_KEY, response.body().getDescription());

                        // "null" is the value getString returns when the key is absent. On the
                        // first run the ad IDs come from resources; once a banner ID has been
                        // stored, each later response overwrites all four IDs with the server's
                        // values.
                        if (settings.getString(PreferenceStore.AD_BANNER_KEY, "null").equals("null")) {
                            settings.putString(PreferenceStore.AD_BANNER_KEY, getString(R.string.AM_BANNERID));
                            settings.putString(PreferenceStore.AD_NATIVE_KEY, getString(R.string.AM_NATIVEID));
                            settings.putString(PreferenceStore.AD_INTERSTITIAL_KEY, getString(R.string.AM_INTERSTITIALID));
                            settings.putString(PreferenceStore.AD_OPEN_KEY, getString(R.string.AD_UNIT_ID));
                        } else {
                            settings.putString(PreferenceStore.AD_BANNER_KEY, response.body().getBannerId());
                            settings.putString(PreferenceStore.AD_NATIVE_KEY, response.body().getNativeId());
                            settings.putString(PreferenceStore.AD_INTERSTITIAL_KEY, response.body().getInterstitialId());
                            settings.putString(PreferenceStore.AD_OPEN_KEY, response.body().getAdUnitId());
                        }

                        // The 2000 ms delay keeps the splash visible. finish() removes this
                        // activity, so pressing Back from Calculator_Act does not return here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Splash_Act.this, Calculator_Act.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Splash_Act", "response exception = " + e.getMessage());
                    }
                } else {
                    Toast.makeText(Splash_Act.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    startWithDefaults();
                }
            }

            @Override
            public void onFailure(Call<AppInfo> responseCall, Throwable throwable) {
                Toast.makeText(Splash_Act.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                startWithDefaults();
            }
        });
    }

    /**
     * Reached from the exception catch in onCreate, from a bodiless response and from onFailure.
     * It overwrites all eight keys, including ones an earlier run received from the server.
     */
    public void startWithDefaults() {
        settings.putString(PreferenceStore.AD_BANNER_KEY, getString(R.string.AM_BANNERID));
        settings.putString(PreferenceStore.AD_NATIVE_KEY, getString(R.string.AM_NATIVEID));
        settings.putString(PreferenceStore.AD_INTERSTITIAL_KEY, getString(R.string.AM_INTERSTITIALID));
        settings.putString(PreferenceStore.AD_OPEN_KEY, getString(R.string.AD_UNIT_ID));
        settings.putString(PreferenceStore.VERSION_KEY, getString(R.string.version));
        // The token and description are literal strings, not resources.
        settings.putString(PreferenceStore.TOKEN_KEY, "YOUR_TOKEN_ID");
        settings.putString(PreferenceStore.RATING_KEY, getString(R.string.rating));
        settings.putString(PreferenceStore.DESCRIPTION_KEY, "Download App Now.");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash_Act.this, Calculator_Act.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
