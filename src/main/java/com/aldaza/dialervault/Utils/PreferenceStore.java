/*
 * Wraps the app's default SharedPreferences with typed getters and setters for a few fixed keys
 * (counters and a link), plus generic string access by key, for which the public constants name
 * the keys callers use. The constructor binds prefs, so all methods read and write that one store,
 * and writes share one lazily created Editor that is reused across calls. The int and link setters
 * persist with apply, while putString uses commit.
 */
package com.aldaza.dialervault.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    /**
     * Public key names for getString and putString; the config ones match AppInfo's JSON names.
     */
    public static String TOKEN_KEY = "tocken";
    public static String VERSION_KEY = "version";
    public static String AD_BANNER_KEY = "adbanner";
    public static String AD_NATIVE_KEY = "adnative";
    public static String AD_INTERSTITIAL_KEY = "adinterstitial";
    public static String AD_OPEN_KEY = "adopen";
    public static String FB_BANNER_KEY = "fbbanner";
    public static String FB_NATIVE_KEY = "fbnative";
    public static String FB_INTERSTITIAL_KEY = "fbinterstitial";
    public static String RATING_KEY = "rating";
    public static String DESCRIPTION_KEY = "description";
    public static String BANNER_COUNT_KEY = "bannercount";
    public static String NATIVE_COUNT_KEY = "nativecount";
    public static String INTERSTITIAL_COUNT_KEY = "interstitialcount";

    public static String BANNER_POSITION_KEY = "bannerposition";
    public static String NATIVE_POSITION_KEY = "nativeposition";
    public static String INTERSTITIAL_POSITION_KEY = "interstitialposition";

    Context context;
    String prefsName = "data";
    String counterKey = "counter";
    String linkKey = "link";
    String bannerCounterKey = "counter_banner";
    String nativeCounterKey = "counter_native";


    /**
     * Created on the first write and reused afterwards, so edits from one call go through the same
     * Editor into the next commit or apply.
     */
    SharedPreferences.Editor editor;

    private SharedPreferences prefs;

    public PreferenceStore(Context c) {
        prefs = PreferenceManager.getDefaultSharedPreferences(c);

    }


    public int getNativeCounter(int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        // Returns defaultValue when the key is absent: on a fresh store getNativeCounter(0) gives
        // 0, and after setNativeCounter(3) it gives 3.
        return prefs.getInt(nativeCounterKey,defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when key is absent; a value stored under key as another type makes
        // getString throw ClassCastException.
        return prefs.getString(key, defaultValue);
    }


    public int getCounter(int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(counterKey, defaultValue);
    }

    public int getBannerCounter(int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(bannerCounterKey, defaultValue);
    }

    public String getLink(String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        return prefs.getString(linkKey, defaultValue);
    }

    public void setNativeCounter(int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = prefs.edit();
        }

        editor.putInt(nativeCounterKey, value);
        // apply updates memory at once and writes to disk in the background, so a following
        // getNativeCounter already sees the value.
        editor.apply();
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    public void setCounter(int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = prefs.edit();
        }

        editor.putInt(counterKey, value);
        editor.apply();
    }

    public void setBannerCounter(int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = prefs.edit();
        }

        editor.putInt(bannerCounterKey, value);
        editor.apply();
    }

    /**
     * Stores under linkKey, which getLink reads back.
     */
    public void setLink(String link) {

        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(linkKey, link);
        editor.apply();
    }
}
